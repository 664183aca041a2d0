package com.cyratec.rctamilbiblebook.tamilold;

import java.io.Serializable;

/**
 * One Old Testament book row; the type string decides how the adapter draws it.
 */
public class Old_Model implements Serializable {

    /**
     * Gson fills these by field name, so renaming one changes the JSON key it reads.
     */
    String cat_id, cat_title, type;

    public Old_Model(String type) {
        this.type = type;
    }
}

package com.cyratec.rctamilbiblebook.tamilnew;

import java.io.Serializable;

/**
 * One New Testament book row; the type string decides how the adapter draws it.
 */
public class New_Model implements Serializable {

    String cat_id, cat_title, type;

    public New_Model(String type) {
        this.type = type;
    }
}

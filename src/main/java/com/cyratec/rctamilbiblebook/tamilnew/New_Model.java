package com.cyratec.rctamilbiblebook.tamilnew;

import com.cyratec.rctamilbiblebook.tamilold.Old_Model;

/**
 * One New Testament book row, with the fields of an Old Testament one.
 */
public class New_Model extends Old_Model {

    /**
     * Only "load" is passed here, for the progress row. Gson builds the book rows.
     */
    public New_Model(String type) {
        super(type);
    }
}

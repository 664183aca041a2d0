/*
 * Holds one list row as parsed from the server, with a type string choosing its layout.
 */
package com.cyratec.rctamilbiblebook.postdetails;

import java.io.Serializable;

public class KuralList_Model implements Serializable {

    String post_id, post_title, content_list, type;

    public KuralList_Model(String type) {
        this.type = type;
    }
}

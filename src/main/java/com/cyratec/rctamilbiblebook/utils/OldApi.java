/*
 * Retrofit service calling old.php, sending page as the startrow query parameter and parsing the
 * body as an Old_Model list.
 */
package com.cyratec.rctamilbiblebook.utils;

import com.cyratec.rctamilbiblebook.tamilold.Old_Model;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface OldApi {

    @GET("old.php")
    Call<List<Old_Model>> getBooks(@Query("startrow") int page);
}

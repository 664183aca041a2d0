package com.cyratec.rctamilbiblebook.utils;

import com.cyratec.rctamilbiblebook.tamilnew.New_Model;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retrofit service for the new.php endpoint; getBooks sends the page value as the startrow query
 * parameter and parses the response body as a list of New_Model.
 */
public interface NewApi {

    @GET("new.php")
    Call<List<New_Model>> getBooks(@Query("startrow") int page);
}

/*
 * Retrofit service calling postdetails.php with cat_id, post_id and page (as startrow) as query
 * parameters, parsing the body as a KuralList_Model list.
 */
package com.cyratec.rctamilbiblebook.utils;

import com.cyratec.rctamilbiblebook.postdetails.KuralList_Model;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PostDetailsApi {

    @GET("postdetails.php")
    Call<List<KuralList_Model>> getVerses(@Query("cat_id") String cat_id, @Query("post_id") String post_id, @Query("startrow") int page);
}

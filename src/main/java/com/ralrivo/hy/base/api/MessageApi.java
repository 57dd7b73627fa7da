/*
 * Declares the Retrofit endpoints for reading messages; Retrofit builds the implementation, and
 * each Observable performs its request when subscribed. Because the body is wrapped in Response,
 * an HTTP error status still arrives as an emitted value and the caller checks isSuccessful()
 * before reading it, while network failures arrive through onError.
 */
package com.ralrivo.hy.base.api;

import com.ralrivo.hy.base.model.MessageBean;
import com.ralrivo.hy.base.model.MessageRemindBean;
import com.ralrivo.hy.framwork.http.model.DataEntity;
import com.ralrivo.hy.framwork.http.model.DataListEntity;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** Messages: a category's messages (system notices, replies, likes), team messages and the latest remind (the start's remind path). */
public interface MessageApi {

    /**
     * user_category_id is the same path value that UserApi.getUserCategories lists and
     * putUserCategoriesRead marks. limit and offset become query parameters, so 20 and 40 are sent
     * as ?limit=20&offset=40.
     */
    @GET("v2/messages/categories/{user_category_id}")
    Observable<Response<DataListEntity<MessageBean>>> getCategoryMessages(@Header("Authorization") String authorization, @Path("user_category_id") String userCategoryId, @Query("limit") int limit, @Query("offset") int offset);

    @GET("v2/messages/team")
    Observable<Response<DataListEntity<MessageBean>>> getTeamMessages(@Header("Authorization") String authorization, @Query("limit") int limit, @Query("offset") int offset);

    @GET("v2/user/message_reminds")
    Observable<Response<DataEntity<MessageRemindBean>>> getRemind(@Header("Authorization") String authorization);
}

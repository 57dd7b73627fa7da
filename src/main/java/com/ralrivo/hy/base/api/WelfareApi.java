package com.ralrivo.hy.base.api;

import com.ralrivo.hy.base.model.FriendCommandBean;
import com.ralrivo.hy.base.model.UpShareFinishBean;
import com.ralrivo.hy.framwork.http.model.DataEntity;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/** Welfare: invite codes and the share task. */
public interface WelfareApi {

    @POST("v2/welfare/invite_command/parse")
    Observable<Response<DataEntity<FriendCommandBean>>> parseInviteCommand(@Header("Authorization") String authorization, @Body Map<String, String> body);

    @POST("v2/welfare/invite_code")
    Observable<Response<DataEntity<String>>> fillinInviteCode(@Header("Authorization") String authorization, @Body Map<String, String> body);

    @POST("v2/welfare/tasks/share/finish")
    Observable<Response<DataEntity<UpShareFinishBean>>> upShareFinish(@Header("Authorization") String authorization);
}

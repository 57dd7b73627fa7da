/*
 * Lets a user change a team's name and logo through the tournament repository, using a bearer
 * token read from the fixed shared preferences. A logo change runs in two steps. upLoadImage
 * compresses a local image, Base64-encodes it and uploads it. On success it passes the returned
 * image URL into updateTeamInfo with the same user, team and name. Results from both steps reach
 * observers through mCase as success or failure statuses, and each Rx subscription is handed to
 * addSubscription.
 */
package com.ralrivo.hy.tournament.myteam

import android.util.Base64
import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.ralrivo.hy.R
import com.ralrivo.hy.base.db.model.OssTokenBean
import com.ralrivo.hy.base.model.MultipleItem
import com.ralrivo.hy.base.model.TeamBodyBean
import com.ralrivo.hy.base.model.TeamLogoBodyBean
import com.ralrivo.hy.base.model.TeamLogoUrlBodyBean
import com.ralrivo.hy.framwork.base.vm.BaseVm
import com.ralrivo.hy.framwork.http.ApiException
import com.ralrivo.hy.framwork.http.DataStatus
import com.ralrivo.hy.framwork.http.LoadFailStatus
import com.ralrivo.hy.framwork.http.LoadSuccessStatus
import com.ralrivo.hy.framwork.http.Resource
import com.ralrivo.hy.framwork.http.model.DataEntity
import com.ralrivo.hy.framwork.http.model.VModel
import com.ralrivo.hy.framwork.http.v2.ApiResponse
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import com.ralrivo.hy.main.repository.TournamentModel

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import java.io.ByteArrayOutputStream
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException

import top.zibin.luban.Luban

class TeamManageVM : BaseVm() {

    private var ossToken: OssTokenBean? = null

    val resource = MutableLiveData<Resource<List<MultipleItem>>>()

    /**
     * Single result channel for both updateTeamInfo and upLoadImage: a localized success message,
     * the server error's message, or a fixed upload-failed string.
     */
    val mCase = MutableLiveData<DataStatus<String>>()

    /**
     * 编辑球队
     */
    fun updateTeamInfo(
        userId: String,
        teamId: String,
        name: String,
        logo: String
    ) {
        // A missing token becomes an empty string, so the request is still sent, with the header
        // reduced to "Bearer ".
        val userAccessToken: String =
            SPFactory.getFixSp().getString("user_access_token", "")
        val body = TeamBodyBean(
            name,
            logo
        )
        val subscribeWith = TournamentModel.updateTeam(
            "Bearer $userAccessToken",
            userId, teamId, body
        ).subscribeWith(object : ApiResponse<VModel>() {

            override fun onSuccess(model: VModel?) {
                // The VModel payload is ignored; only the fact of success is reported.
                mCase.value =
                    LoadSuccessStatus(context.getString(R.string.tournament_team_manage_success))
            }

            override fun onFail(e: ApiException) {
                mCase.value =
                    LoadFailStatus(e.msg!!)
            }
        })
        addSubscription(subscribeWith)
    }

    /**
     * path is a local image file; userId, teamId and name are not used until the upload returns,
     * then go unchanged to updateTeamInfo, so name must be the name to save with the new logo.
     */
    fun upLoadImage(path: String, userId: String, teamId: String, name: String) {
        val userAccessToken: String =
            SPFactory.getFixSp().getString("user_access_token", "")

        // Compress and encode the image off the main thread, then upload it
        val subscribeWith = Observable.fromCallable {
        }
            .subscribeOn(Schedulers.io())
            .flatMap {
                // Runs on the io scheduler chosen above, since file2Base64 compresses and reads
                // the file with blocking calls.
                val encodeToString = file2Base64(path)
                Log.e("base64", encodeToString)
                val body = TeamLogoBodyBean(encodeToString)
                TournamentModel.uploadImg(
                    "Bearer $userAccessToken",
                    body
                )
            }
            .subscribeWith(object : ApiResponse<DataEntity<TeamLogoUrlBodyBean>>() {

                override fun onSuccess(model: DataEntity<TeamLogoUrlBodyBean>?) {
                    // If the response or its data is null, nothing is posted to mCase and the team
                    // is not updated.
                    model?.run {
                        data?.run {
                            updateTeamInfo(
                                userId, teamId, name, image_url
                            )
                        }
                    }
                }

                override fun onFail(e: ApiException) {
                    // postValue lets this failure be reported from any thread; the server's own
                    // message is replaced by a fixed string.
                    mCase.postValue(
                        LoadFailStatus(context.getString(R.string.tournament_team_manage_image_upload_failed)))
                }
            })
        addSubscription(subscribeWith)
    }

    /**
     * Compresses the image with Luban, reads the first output file into memory in 1024-byte
     * chunks, and returns it Base64-encoded behind a data-URI prefix, so an encoded body X comes
     * back as data:image/png;base64,X whatever the source format.
     */
    private fun file2Base64(filePath: String): String {
        var fileInputStream: FileInputStream? = null
        try {
            // get() compresses synchronously and returns the output files; only the first, for the
            // single loaded path, is read.
            val mutableList = Luban.with(context).load(filePath).get()
            val uri = mutableList[0]
            fileInputStream = FileInputStream(uri)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            // Rethrown after logging, so the Rx stream ends in an error rather than encoding an
            // empty image.
            throw e
        }
        val byteArrayOutputStream = ByteArrayOutputStream()
        var n: Int
        val b = ByteArray(1024)
        try {
            n = fileInputStream!!.read(b)
            // read returns -1 at end of file; each pass copies only the n bytes actually read, so
            // a short final chunk adds no stale bytes.
            while (n != -1) {
                byteArrayOutputStream.write(b, 0, n)
                n = fileInputStream.read(b)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            // Closing in finally releases the file whether reading finished or threw.
            fileInputStream?.close()
        }
        // Base64.DEFAULT wraps its output with line breaks, so the encoded body can span several
        // lines.
        val encodeToString = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT)
        return "data:image/png;base64,$encodeToString"
    }
}

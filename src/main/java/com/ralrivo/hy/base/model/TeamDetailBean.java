/*
 * Holds a team, its tournament and its player list. Only the nested tournament type can be
 * parcelled: writeToParcel writes its five strings with writeValue, and the Parcel constructor,
 * reached through CREATOR, reads them back in the same order.
 */
package com.ralrivo.hy.base.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

public class TeamDetailBean {
    /**
     * TeamBean here resolves to the nested class below, not to the top-level TeamBean of this
     * package.
     */
    public TeamBean team;
    public TournamentBean tournament;
    public List<PlayersBean> players;

    public static class TeamBean {
        public String id;
        public String name;
        public String logo;
        public String invite_url;
        public int status;
        public int is_captain;
        public RequirementBean requirement;

        public static class RequirementBean {
            public int min_member;
            public List<String> player_info;
        }
    }

    public static class TournamentBean implements Parcelable {
        public String id;
        public String name;
        public String logo;
        public String game_id;
        public String game_icon;

        public TournamentBean() {
        }

        /**
         * Reads the five strings in the order writeToParcel writes them, so swapping two lines on
         * only one side swaps those fields' values. A null that was written reads back as null.
         */
        @SuppressWarnings("unchecked")
        protected TournamentBean(Parcel in) {
            id = (String) in.readValue(TournamentBean.class.getClassLoader());
            name = (String) in.readValue(TournamentBean.class.getClassLoader());
            logo = (String) in.readValue(TournamentBean.class.getClassLoader());
            game_id = (String) in.readValue(TournamentBean.class.getClassLoader());
            game_icon = (String) in.readValue(TournamentBean.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(id);
            dest.writeValue(name);
            dest.writeValue(logo);
            dest.writeValue(game_id);
            dest.writeValue(game_icon);
        }

        @Override
        public int describeContents() {
            // 0 means the parcel carries no file descriptors.
            return 0;
        }

        /**
         * Android builds instances from a parcel through this static CREATOR.
         */
        public static final Creator<TournamentBean> CREATOR = new Creator<TournamentBean>() {
            @Override
            public TournamentBean createFromParcel(Parcel in) {
                return new TournamentBean(in);
            }

            @Override
            public TournamentBean[] newArray(int size) {
                return new TournamentBean[size];
            }
        };
    }
}

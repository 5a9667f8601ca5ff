/*
 * Response model listing contacts. Unlike the other list entries, each contact implements
 * Parcelable so it can travel through an Android Parcel. Its read and write steps must stay in the
 * same field order.
 */
package com.alvivo.uushow.model.activity;

import android.os.Parcel;
import android.os.Parcelable;
import com.alvivo.uushow.network.resp.BaseResp;

import java.util.List;

public class ContactsListInfo extends BaseResp {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Parcelable {
        private int user_id;
        private String nick_name;
        private String user_avatar;

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getUser_avatar() {
            return user_avatar;
        }

        /**
         * The no-argument constructor lets a contact be built and then filled through its setters
         * without a Parcel.
         */
        public ListBean() {
        }

        /**
         * Reads the fields in the same order that writeToParcel writes them: user_id, nick_name,
         * user_avatar. Changing one order without the other mixes the values up.
         */
        protected ListBean(Parcel in) {
            user_id = in.readInt();
            nick_name = in.readString();
            user_avatar = in.readString();
        }

        /**
         * CREATOR is the static field Android looks up to rebuild contacts, and arrays of them,
         * from a Parcel.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                return new ListBean(in);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };

        @Override
        public int describeContents() {
            // Returns 0 because no field holds a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(user_id);
            dest.writeString(nick_name);
            dest.writeString(user_avatar);
        }
    }
}

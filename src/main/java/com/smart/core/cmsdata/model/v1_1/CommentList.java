/*
 * Shared comment list for the article, circle and member answers. One Comment type serves all
 * three, so a field that is missing from one answer stays null or zero.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

/**
 * lminfo/getinfocomment, subsys/zone/getzonecomment(more), member/getmylist type 1.
 */
public class CommentList extends BaseInfo {
    private List<Comment> data;

    public List<Comment> getData() {
        return data;
    }

    public static class Comment {
        /**
         * The id is a string, unlike the int ids of posts and columns, so compare it with equals.
         */
        private String id;
        private String username;
        private String userface;
        private String content;
        private long time;
        private int diggs;
        private int replys;
        /**
         * isdigg and isself arrive as ints, and this class assigns no meaning to their values.
         */
        private int isdigg;
        private int isself;
        /**
         * replyusername and replycontent are null when the server omits them, so callers must
         * handle both being null.
         */
        private String replyusername;
        private String replycontent;

        public String getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getUserface() {
            return userface;
        }

        public String getContent() {
            return content;
        }

        public long getTime() {
            return time;
        }

        public int getDiggs() {
            return diggs;
        }

        public int getReplys() {
            return replys;
        }

        public int getIsdigg() {
            return isdigg;
        }

        public int getIsself() {
            return isself;
        }

        public String getReplyusername() {
            return replyusername;
        }

        public String getReplycontent() {
            return replycontent;
        }
    }
}

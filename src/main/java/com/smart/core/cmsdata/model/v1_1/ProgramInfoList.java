/*
 * Program schedule answer. Each LiveProgram has a title, a time string, a server state and a
 * playing mark kept only on the device.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

/**
 * live/getprogramlist: the day's programs of a station.
 */
public class ProgramInfoList extends BaseInfo {
    private List<LiveProgram> data;

    public List<LiveProgram> getData() {
        return data;
    }

    public static class LiveProgram {
        private String title;
        /**
         * time is text, not a number, so it is shown or parsed exactly as given.
         */
        private String time;
        private int state;
        /**
         * Transient device state that is false on each parsed entry until the app sets it.
         */
        private transient boolean playing;

        public String getTitle() {
            return title;
        }

        public String getTime() {
            return time;
        }

        public int getState() {
            return state;
        }

        public boolean isPlaying() {
            return playing;
        }

        public void setPlaying(boolean playing) {
            this.playing = playing;
        }
    }
}

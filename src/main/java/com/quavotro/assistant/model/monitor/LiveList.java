/*
 * Holds a list of Live entries, each with its device and channel ids, token, status codes, Stream
 * entries and Job schedule entries. All data sits in public fields with no logic.
 */
package com.quavotro.assistant.model.monitor;

import java.util.List;

public class LiveList
{
    public List<Live> lives;

    /**
     * Live, Stream and Job are non-static inner classes, so each instance needs an enclosing
     * LiveList instance to exist.
     */
    public class Live
    {
        public String deviceId;
        public String channelId;
        public String liveToken;
        public int coverUpdate;
        public int liveType;
        public int liveStatus;
        public List<Stream> streams;
        public List<Job> job;
    }

    public class Stream
    {
        public int streamId;
        public String hls;
        public String coverUrl;
    }

    public class Job
    {
        public String period;
        public String beginTime;
        public String endTime;
        public boolean status;
    }
}

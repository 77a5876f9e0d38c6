/*
 * Groups server settings into nested beans: a service window, two durations that share TimeBean,
 * and a list of integer prices.
 */
package com.quavedor.touch.http.entity;

import java.util.List;

/**
 * data of /system/conf.
 */
public class SystemConfigEntity {

    /**
     * Null if the response omits it, so getProvideService().getStatus() throws in that case.
     */
    private ProvideServiceBean provideService;
    private TimeBean handShowTime;
    /**
     * Reuses TimeBean, so both durations are plain seconds in its time field.
     */
    private TimeBean rankingShowTime;
    private List<Integer> priceLists;

    public ProvideServiceBean getProvideService() { return provideService; }
    public TimeBean getHandShowTime() { return handShowTime; }
    public TimeBean getRankingShowTime() { return rankingShowTime; }
    public List<Integer> getPriceLists() { return priceLists; }

    /** status 1 = the service window is open; times are "HH:mm". */
    public static class ProvideServiceBean {
        private int status;
        /**
         * Kept as "HH:mm" text; nothing here parses or range-checks it.
         */
        private String startTime;
        private String endTime;

        public int getStatus() { return status; }
        public String getStartTime() { return startTime; }
        public String getEndTime() { return endTime; }
    }

    /** A duration in seconds. */
    public static class TimeBean {
        private int time;

        public int getTime() { return time; }
    }
}

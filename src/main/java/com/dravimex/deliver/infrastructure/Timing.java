package com.dravimex.deliver.infrastructure;

import java.util.Calendar;

public class Timing {

    /**
     * Working time is from 7:00 up to 22:00 on the device clock; the location sync runs only
     * inside it.
     */
    public static boolean isWorkingTime() {
        // HOUR_OF_DAY is 0 to 23 in the device time zone. Any time from 22:00 on counts as outside
        // working time.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return hour >= 7 && hour < 22;
    }

    /**
     * Both times are epoch milliseconds; their order does not matter.
     */
    public static boolean isTwoDatesDifferLowerThanOneMinute(long firstDate, long secondDate) {
        // Times 59,999 ms apart give true, and times 60,000 ms apart give false.
        return Math.abs(secondDate - firstDate) < 60 * 1000;
    }
}

package com.misaza.strategy.army.util;

import java.util.Calendar;

public class Utility {

    /** Whether both times fall on the same calendar day in the device's time zone. */
    public static boolean isSameDay(long timeMillis1, long timeMillis2) {
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(timeMillis1);
        Calendar second = Calendar.getInstance();
        second.setTimeInMillis(timeMillis2);
        // The year is compared too, because a day of year such as 40 comes round every year.
        // Example: 23:59 and 00:01 the next day count as different days.
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }
}

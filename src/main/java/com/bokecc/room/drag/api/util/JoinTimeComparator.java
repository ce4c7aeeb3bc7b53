/*
 * Sorts VideoStreamView objects by join time, earliest first. It parses each join-time string on
 * every comparison and returns the sign of the difference between the two instants.
 */
package com.bokecc.room.drag.api.util;

import com.bokecc.room.drag.model.VideoStreamView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

public class JoinTimeComparator implements Comparator{

    @Override
    public int compare(Object objectOne, Object objectTwo) {
        return compareJoinTime((VideoStreamView)objectOne, (VideoStreamView)objectTwo);
    }

    public int compareJoinTime(VideoStreamView VideoStreamViewOne, VideoStreamView VideoStreamViewTwo){
        // The pattern uses dots between hour, minute and second. A string laid out any other way
        // throws ParseException.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH.mm.ss") ;
        try {
            Date dateOne = sdf.parse(VideoStreamViewOne.getJoinTime());
            Date dateTwo = sdf.parse(VideoStreamViewTwo.getJoinTime());
            if (dateOne.getTime() - dateTwo.getTime() < 0){
                return -1;
            }else if (dateOne.getTime() - dateTwo.getTime() > 0){
                return 1;
            }else{
                return 0;
            }
        } catch (ParseException e) {
            // An unparsable join time is only logged. The pair then falls through to 0, as if both
            // had joined at the same moment.
            e.printStackTrace();
        }
        return 0;
    }
}

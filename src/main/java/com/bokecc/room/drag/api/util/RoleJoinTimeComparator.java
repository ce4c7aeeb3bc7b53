/*
 * Sorts VideoStreamView objects so that those with role 0 come before all others. Within each
 * group, objects are then sorted by join time, earliest first.
 */
package com.bokecc.room.drag.api.util;

import com.bokecc.room.drag.model.VideoStreamView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

public class RoleJoinTimeComparator implements Comparator{
    @Override
    public int compare(Object objectOne, Object objectTwo) {
        return compareRoleJoinTime((VideoStreamView) objectOne, (VideoStreamView)objectTwo);
    }

    public int compareRoleJoinTime(VideoStreamView VideoStreamViewOne, VideoStreamView VideoStreamViewTwo){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH.mm.ss") ;
        try {
            // Role is checked before time. Role 0 against role 2 returns -1 whatever the join
            // times; join times are compared only when both roles are 0 or neither is.
            if (VideoStreamViewOne.getRole() == 0 && VideoStreamViewTwo.getRole() != 0){
                return -1;
            }else if (VideoStreamViewTwo.getRole() == 0 && VideoStreamViewOne.getRole() != 0){
                return 1;
            }
            // Uses the same dot-separated time pattern as the join-time comparator. A parse
            // failure is logged and the pair compares as 0.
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
            e.printStackTrace();
        }
        return 0;
    }
}

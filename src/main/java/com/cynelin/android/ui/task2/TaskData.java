/*
 * Builds a static list of two TaskVo entries once, when the class is first loaded. The two share
 * code, weight, vehicle and count values and differ in id, name, addresses, start time, distance
 * range and delivery address count. The list is public and mutable, so a change made by any caller
 * is seen by all others.
 */
package com.cynelin.android.ui.task2;

import com.cynelin.android.vo.TaskVo;

import java.util.ArrayList;
import java.util.List;

public class TaskData {
    /**
     * Filled by the static block below; the order of the add calls sets list order, with task0
     * first.
     */
    public static List<TaskVo> tasks = new ArrayList<>();

    static {
        TaskVo task0 = new TaskVo();
        task0.setTaskId("1");
        task0.setTaskName("大兴——顺义");
        task0.setTaskCode("541111111");
        task0.setTakeAddress("大兴一号仓库");
        task0.setDeliveryAddress("顺义三号仓库");
        task0.setCargoWeightStart(3.0);
        task0.setVehicleTypeCode("1");
        task0.setVehicleTypeValue("5.4米箱式货车");
        task0.setVehicleNum(5);
        task0.setTaskEndTime("2019-02-09");
        task0.setDeliveryStartTime("8:00");
        // Distance is stored as a start and end pair, here 16 to 20.
        task0.setTaskKmStart(16.0);
        task0.setTaskKmEnd(20.0);
        task0.setDeliveryAddressNum(2);
        task0.setWarehouseTime("8:00");
        tasks.add(task0);

        TaskVo task2 = new TaskVo();
        task2.setTaskId("2");
        task2.setTaskName("远航仓库长期运输 ");
        task2.setTaskCode("541111111");
        task2.setTakeAddress("大兴1号仓库");
        task2.setDeliveryAddress("顺义3号仓库");
        task2.setCargoWeightStart(3.0);
        task2.setVehicleTypeCode("1");
        task2.setVehicleTypeValue("5.4米箱式货车");
        task2.setVehicleNum(5);
        task2.setTaskEndTime("2019-02-09");
        task2.setDeliveryStartTime("16:30");
        task2.setTaskKmStart(39.0);
        task2.setTaskKmEnd(45.0);
        task2.setDeliveryAddressNum(1);
        task2.setWarehouseTime("8:00");
        tasks.add(task2);
    }
}

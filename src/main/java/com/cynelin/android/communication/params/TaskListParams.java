/*
 * Request parameters for a task list: text filters, ranges kept as strings and a sort choice, on
 * top of the fields inherited from AbsReqParams. The static reset helper clears only the sort
 * fields and leaves filters and paging alone. toString prints these fields and then the parent's
 * text on a new line.
 */
package com.cynelin.android.communication.params;

public class TaskListParams extends AbsReqParams {

    private String condition;
    private String priceRange;
    /**
     * An int, so 0 is both the value of a fresh instance and the value resetSortParams writes.
     */
    private int sortField;
    private String sortMethod;
    private String taskType;
    private String truckType;
    private String weightRange;

    /**
     * Mutates the given object in place and returns that same instance, so callers may chain it;
     * after the call sortField is 0 and sortMethod is null while every other field is kept.
     * Passing null throws NullPointerException on the first setter call.
     */
    public static TaskListParams resetSortParams(TaskListParams params) {
        params.setSortField(0);
        params.setSortMethod(null);
        return params;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getPriceRange() {
        return priceRange;
    }

    public void setPriceRange(String priceRange) {
        this.priceRange = priceRange;
    }

    public int getSortField() {
        return sortField;
    }

    public void setSortField(int sortField) {
        this.sortField = sortField;
    }

    public String getSortMethod() {
        return sortMethod;
    }

    public void setSortMethod(String sortMethod) {
        this.sortMethod = sortMethod;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getTruckType() {
        return truckType;
    }

    public void setTruckType(String truckType) {
        this.truckType = truckType;
    }

    public String getWeightRange() {
        return weightRange;
    }

    public void setWeightRange(String weightRange) {
        this.weightRange = weightRange;
    }


    /**
     * Appends a newline and then super.toString(), so the output spans at least two lines.
     */
    @Override
    public String toString() {
        return "TaskListParams{" +
                "condition='" + condition + '\'' +
                ", priceRange='" + priceRange + '\'' +
                ", sortField=" + sortField +
                ", sortMethod='" + sortMethod + '\'' +
                ", taskType='" + taskType + '\'' +
                ", truckType='" + truckType + '\'' +
                ", weightRange='" + weightRange + '\'' +
                '}'+"\n"+super.toString();
    }
}

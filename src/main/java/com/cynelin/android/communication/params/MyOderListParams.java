/*
 * An order list request carrying only the inherited paging fields.
 */
package com.cynelin.android.communication.params;

public class MyOderListParams extends AbsReqParams {
}

/*
 * A bill list request that adds nothing beyond the inherited paging fields.
 */
package com.cynelin.android.communication.params;

public class BillListParams extends AbsReqParams {
}

/*
 * Stores app configuration rows pulled from a remote search-parameters payload in a local content
 * provider table, with one row per setting or option. buildConfList flattens the payload into
 * rows. Each row has an integer type, an optional queryId and a content string. syncConfs then
 * replaces the whole table with those rows in one batch. toContentValues and readFromCursor map
 * the three fields to and from the provider, and the Parcelable members carry a row between
 * components. initContentUri must run after the base URI is set and before syncConfs, because
 * CONTENT_URI is static and starts out null.
 */
package com.cynelin.android.provider.config;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.cynelin.android.communication.json.SearchParamsData;
import com.cynelin.android.component.database.columns.AppConfColumns;
import com.cynelin.android.provider.ProviderBase;
import com.cynelin.android.vo.TaskSortItem;
import com.cynelin.lib.framework.component.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * description : 应用配置实体类, Provider类
 */

public class AppConf extends ProviderBase implements Parcelable {


    /**
     * Row kind: one of the constants below or a TaskSortItem type. Several rows may share the same
     * type.
     */
    public int type;

    /**
     * Code that identifies the option within its type. It is an empty string for the single-value
     * settings.
     */
    public String queryId;

    public String confContent;

    /**
     * Types for single-value settings. buildConfList adds at most one row for each.
     */
    public final static int MAP_QUERY_SECOND_TYPE = 5, MAP_UPLOAD_SECOND_TYPE = 6, MAP_GATHER_SECOND_TYPE = 7, CONSULT_TEL_TYPE = 8;
    /**
     * TYPE_PRICE_MODE rows come from the task type list and TYPE_TRUCK rows from the truck type
     * list.
     */
    public final static int TYPE_NONE = 0, TYPE_PRICE_MODE = 1, TYPE_TRUCK = 2;
    /**
     * Null until initContentUri runs. syncConfs, the cursor constructor and readFromCursor all
     * read it.
     */
    public static Uri CONTENT_URI;

    public static void initContentUri() {
        CONTENT_URI = Uri.parse(baseUri + "/appconf");
    }

    public AppConf() {
    }

    /**
     * Only the content URI is set here. The three fields keep their defaults until readFromCursor
     * fills them.
     */
    public AppConf(Cursor cursor) {
        super();
        contentUri = CONTENT_URI;
    }

    public AppConf(int type, String queryId, String confContent) {
        super();
        this.type = type;
        this.queryId = queryId;
        this.confContent = confContent;
    }

    /**
     * description : 将远程同步过来的 搜索参数data 处理为本地存储格式
     */
    private static List<AppConf> buildConfList(SearchParamsData data) {
        // Rows are added in this order: the four single settings, then price modes, trucks, price
        // ranges and weight ranges. Null or empty strings and lists add nothing.
        List<AppConf> list = new ArrayList<>();
        if (!TextUtils.isEmpty(data.getMapQuerySecond())) {
            AppConf conf = new AppConf(MAP_QUERY_SECOND_TYPE, "", data.getMapQuerySecond());
            list.add(conf);
        }

        if (!TextUtils.isEmpty(data.getMapUploadSecond())) {
            AppConf conf = new AppConf(MAP_UPLOAD_SECOND_TYPE, "", data.getMapUploadSecond());
            list.add(conf);
        }

        if (!TextUtils.isEmpty(data.getMapGatherSecond())) {
            AppConf conf = new AppConf(MAP_GATHER_SECOND_TYPE, "", data.getMapGatherSecond());
            list.add(conf);
        }

        if (!TextUtils.isEmpty(data.getConsultTel())) {
            AppConf conf = new AppConf(CONSULT_TEL_TYPE, "", data.getConsultTel());
            list.add(conf);
        }
        if (data.getTaskTypeList() != null && !data.getTaskTypeList().isEmpty()) {
            for (String type : data.getTaskTypeList()) {

                // Only the two known task types produce rows. For example, ["FIXED_PRICE", "X"]
                // gives one row with type 1, queryId "2" and content "FIXED_PRICE", and "X" is
                // dropped.
                if (TextUtils.equals("FIXED_PRICE", type)) {
                    AppConf conf = new AppConf(TYPE_PRICE_MODE, "2", type);
                    list.add(conf);
                }
                if (TextUtils.equals("INQUIRY_MODE", type)) {
                    AppConf conf = new AppConf(TYPE_PRICE_MODE, "3", type);
                    list.add(conf);
                }

            }
        }
        if (data.getTruckTypeList() != null && !data.getTruckTypeList().isEmpty()) {
            for (String truckType : data.getTruckTypeList()) {
                // A truck row uses the value as both id and content, so "A" becomes (2, "A", "A").
                AppConf conf = new AppConf(TYPE_TRUCK, truckType, truckType);
                list.add(conf);
            }
        }
        if (data.getPriceRangeList() != null && !data.getPriceRangeList().isEmpty()) {
            for (SearchParamsData.PriceRangeListBean priceRange : data.getPriceRangeList()) {
                // A range row keeps the server code as queryId and the display label as content.
                AppConf conf = new AppConf(TaskSortItem.TYPE_PRICE, priceRange.getCode(), priceRange.getLabel());
                list.add(conf);
            }
        }
        if (data.getWeightRangeList() != null && !data.getWeightRangeList().isEmpty()) {
            for (SearchParamsData.WeightRangeListBean weightRange : data.getWeightRangeList()) {
                AppConf conf = new AppConf(TaskSortItem.TYPE_WEIGHT, weightRange.getCode(), weightRange.getLabel());
                list.add(conf);
            }
        }
        return list;
    }

    /**
     * description : 远程同步过来的 搜索参数data 处理存储格式之后，存储进数据库表
     */
    public static void syncConfs(Context context, SearchParamsData data) {
        // All steps, including building from a null payload or using a null CONTENT_URI, sit
        // inside the try. Any failure is therefore logged and not rethrown.
        try {
            List<AppConf> appConfs = buildConfList(data);
            ArrayList<ContentProviderOperation> ops = new ArrayList<>();
            Uri.Builder builder = CONTENT_URI.buildUpon();
            // The delete has no selection, so it targets every row of the table. Running it before
            // the inserts makes the new rows replace the previous configuration.
            ops.add(ContentProviderOperation.newDelete(builder.build()).build());
            for (AppConf appConf : appConfs) {
                ops.add(ContentProviderOperation.newInsert(builder.build()).withValues(appConf.toContentValues()).build());
            }
            // When the payload yields no rows, the delete is still applied, which leaves the table
            // empty.
            if (ops.size() > 0) {
                context.getContentResolver().applyBatch(ProviderBase.authority, ops);
            }
        } catch (Exception e) {
            LogUtils.error("SyncManager apply batch failed, the message is: " + e.getMessage());
        }
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put(AppConfColumns.TYPE, type);
        values.put(AppConfColumns.QUERY_ID, queryId);
        values.put(AppConfColumns.CONF_CONTENT, confContent);
        return values;
    }

    @Override
    public void readFromCursor(Cursor cursor) {
        contentUri = CONTENT_URI;
        // Columns are read by position, so the query projection must list type, query id and
        // content in that order.
        type = cursor.getInt(0);
        queryId = cursor.getString(1);
        confContent = cursor.getString(2);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these three values in the same order, so the two must
        // change together.
        dest.writeInt(this.type);
        dest.writeString(this.queryId);
        dest.writeString(this.confContent);
    }

    protected AppConf(Parcel in) {
        this.type = in.readInt();
        this.queryId = in.readString();
        this.confContent = in.readString();
    }

    public static final Creator<AppConf> CREATOR = new Creator<AppConf>() {
        @Override
        public AppConf createFromParcel(Parcel source) {
            return new AppConf(source);
        }

        @Override
        public AppConf[] newArray(int size) {
            return new AppConf[size];
        }
    };
}

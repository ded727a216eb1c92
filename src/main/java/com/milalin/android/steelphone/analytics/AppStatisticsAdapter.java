/*
 * Maps AppCacheTable objects to and from rows of the backtick-quoted `AppStatistics` SQLite table,
 * which has an autoincrement `_id` key, two long time columns and ten text columns. Untyped
 * overrides cast their argument and forward to typed methods. Objects go out through
 * toContentValues/toContentValuesWithId or bindToStatement/bindToInsertStatement, and come back
 * through loadFromCursor. The static column properties, the allProperties order, the SQL strings
 * and the bind positions all list columns in one order, so a column change must be made in all of
 * them together.
 */
package com.milalin.android.steelphone.analytics;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.sql.c_2;
import com.raizlabs.android.dbflow.sql.language.u;
import com.raizlabs.android.dbflow.sql.language.w;
import com.raizlabs.android.dbflow.sql.language.x;
import com.raizlabs.android.dbflow.structure.b.f;
import com.raizlabs.android.dbflow.structure.b.h;
import com.raizlabs.android.dbflow.structure.g;

/**
 * `AppStatistics` 统计表的适配器
 */
public final class AppStatisticsAdapter extends g {
    
    /**
     * Each property below pairs AppCacheTable.class with an unquoted column name; the
     * backtick-quoted forms of these names are what a(String) matches.
     */
    public static final com.raizlabs.android.dbflow.sql.language.a.c<Long> rowId;
    
    public static final com.raizlabs.android.dbflow.sql.language.a.c<Long> startTime;
    
    public static final com.raizlabs.android.dbflow.sql.language.a.c<Long> endTime;
    
    /**
     * Named statisticId, but it is built on the column "id", and the entity field it mirrors is
     * statistic.id.
     */
    public static final com.raizlabs.android.dbflow.sql.language.a.c<String> statisticId;
    
    public static final com.raizlabs.android.dbflow.sql.language.a.c<String> type;
    
    public static final com.raizlabs.android.dbflow.sql.language.a.c<String> moduleId;
    
    public static final com.raizlabs.android.dbflow.sql.language.a.c<String> breedId;
    
    public static final com.raizlabs.android.dbflow.sql.language.a.c<String> channelId;
    
    public static final com.raizlabs.android.dbflow.sql.language.a.c<String> parentChannelId;
    
    public static final com.raizlabs.android.dbflow.sql.language.a.c<String> source;
    
    public static final com.raizlabs.android.dbflow.sql.language.a.c<String> fun;
    
    public static final com.raizlabs.android.dbflow.sql.language.a.c<String> userId;
    
    public static final com.raizlabs.android.dbflow.sql.language.a.c<String> machineCode;

    /**
     * Holds all thirteen properties in table column order, starting with rowId; d() returns this
     * same array, not a copy.
     */
    public static final com.raizlabs.android.dbflow.sql.language.a.a_2[] allProperties;

    static {
        rowId = new com.raizlabs.android.dbflow.sql.language.a.c<>(AppCacheTable.class, "_id");
        startTime = new com.raizlabs.android.dbflow.sql.language.a.c<>(AppCacheTable.class, "startTime");
        endTime = new com.raizlabs.android.dbflow.sql.language.a.c<>(AppCacheTable.class, "endTime");
        statisticId = new com.raizlabs.android.dbflow.sql.language.a.c<>(AppCacheTable.class, "id");
        type = new com.raizlabs.android.dbflow.sql.language.a.c<>(AppCacheTable.class, "type");
        moduleId = new com.raizlabs.android.dbflow.sql.language.a.c<>(AppCacheTable.class, "moduleId");
        breedId = new com.raizlabs.android.dbflow.sql.language.a.c<>(AppCacheTable.class, "breedId");
        channelId = new com.raizlabs.android.dbflow.sql.language.a.c<>(AppCacheTable.class, "channelId");
        parentChannelId = new com.raizlabs.android.dbflow.sql.language.a.c<>(AppCacheTable.class, "parentChannelId");
        source = new com.raizlabs.android.dbflow.sql.language.a.c<>(AppCacheTable.class, "source");
        fun = new com.raizlabs.android.dbflow.sql.language.a.c<>(AppCacheTable.class, "fun");
        userId = new com.raizlabs.android.dbflow.sql.language.a.c<>(AppCacheTable.class, "userId");
        machineCode = new com.raizlabs.android.dbflow.sql.language.a.c<>(AppCacheTable.class, "machineCode");

        // This array is built last in the static block because it reads the fields assigned above
        // it; if it moved earlier it would hold thirteen nulls.
        allProperties = new com.raizlabs.android.dbflow.sql.language.a.a_2[]{
            rowId, startTime, endTime, statisticId, type, moduleId,
            breedId, channelId, parentChannelId, source, fun, userId, machineCode};
    }

    // 父类的无类型入口，转发到下面按 AppCacheTable 类型实现的方法
    @Override
    public void a(ContentValues values, Object statistic) {
        // Each forwarding override casts without checking, so passing any object that is not an
        // AppCacheTable throws ClassCastException.
        toContentValuesWithId(values, (AppCacheTable) statistic);
    }

    @Override
    public void a(Cursor cursor, Object statistic) {
        loadFromCursor(cursor, (AppCacheTable) statistic);
    }

    @Override
    public void a(f statement, Object statistic) {
        bindToInsertStatement(statement, (AppCacheTable) statistic);
    }

    @Override
    public void a(f statement, Object statistic, int offset) {
        bindToStatement(statement, (AppCacheTable) statistic, offset);
    }

    @Override
    public void a(Object statistic, Number value) {
        setRowId((AppCacheTable) statistic, value);
    }

    @Override
    public boolean a(Object statistic, h wrapper) {
        return exists((AppCacheTable) statistic, wrapper);
    }

    @Override
    public Number a_(Object statistic) {
        return getRowId((AppCacheTable) statistic);
    }

    @Override
    public u b(Object statistic) {
        return getPrimaryConditionClause((AppCacheTable) statistic);
    }

    @Override
    public void b(ContentValues values, Object statistic) {
        toContentValues(values, (AppCacheTable) statistic);
    }

    @Override
    public Object i() {
        return newInstance();
    }

    public AppStatisticsAdapter(com.raizlabs.android.dbflow.config.d databaseDefinition, com.raizlabs.android.dbflow.config.c configuration) {
        super(configuration);
    }

    @Override
    public final Class<AppCacheTable> a() {
        return AppCacheTable.class;
    }

    @Override
    public final String b() {
        // Returns the name already wrapped in backticks, matching the table name written into the
        // INSERT and CREATE strings below.
        return "`AppStatistics`";
    }

    @Override
    public final com.raizlabs.android.dbflow.sql.language.a.c a(String name) {
        // The argument is passed through c_2.f before matching, and the cases compare against
        // backtick-quoted names, so for example "`id`" yields statisticId. Any name not listed
        // falls to default and throws IllegalArgumentException.
        switch (c_2.f(name)) {
            case "`_id`":
                return rowId;
            case "`startTime`":
                return startTime;
            case "`endTime`":
                return endTime;
            case "`id`":
                return statisticId;
            case "`type`":
                return type;
            case "`moduleId`":
                return moduleId;
            case "`breedId`":
                return breedId;
            case "`channelId`":
                return channelId;
            case "`parentChannelId`":
                return parentChannelId;
            case "`source`":
                return source;
            case "`fun`":
                return fun;
            case "`userId`":
                return userId;
            case "`machineCode`":
                return machineCode;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    /**
     * The value must be non-null, because longValue() is called on it; a non-integral Number such
     * as 3.7 is truncated to 3 by longValue().
     */
    public final void setRowId(AppCacheTable statistic, Number value) {
        statistic.rowId = value.longValue();
    }

    /**
     * Returns the boxed Long field as it is, so the result is null for an instance whose rowId was
     * never set or was read as NULL.
     */
    public final Number getRowId(AppCacheTable statistic) {
        return statistic.rowId;
    }

    @Override
    public final String c() {
        // Unquoted "_id", the same spelling loadFromCursor uses with getColumnIndex.
        return "_id";
    }

    @Override
    public final com.raizlabs.android.dbflow.sql.language.a.a_2[] d() {
        return allProperties;
    }

    public final AppCacheTable newInstance() {
        return new AppCacheTable();
    }

    /**
     * Writes the twelve non-key columns under backtick-quoted keys and leaves `_id` out, so SQLite
     * can assign it. A null string field is put as a null value rather than skipped, which means
     * every key is always present in values.
     */
    public final void toContentValues(ContentValues values, AppCacheTable statistic) {
        values.put("`startTime`", Long.valueOf(statistic.startTime));
        values.put("`endTime`", Long.valueOf(statistic.endTime));
        values.put("`id`", statistic.id != null ? statistic.id : null);
        values.put("`type`", statistic.type != null ? statistic.type : null);
        values.put("`moduleId`", statistic.moduleId != null ? statistic.moduleId : null);
        values.put("`breedId`", statistic.breedId != null ? statistic.breedId : null);
        values.put("`channelId`", statistic.channelId != null ? statistic.channelId : null);
        values.put("`parentChannelId`", statistic.parentChannelId != null ? statistic.parentChannelId : null);
        values.put("`source`", statistic.source != null ? statistic.source : null);
        values.put("`fun`", statistic.fun != null ? statistic.fun : null);
        values.put("`userId`", statistic.userId != null ? statistic.userId : null);
        values.put("`machineCode`", statistic.machineCode != null ? statistic.machineCode : null);
    }

    /**
     * Puts `_id` first and then delegates, giving all thirteen columns; a null rowId is put as a
     * null value.
     */
    public final void toContentValuesWithId(ContentValues values, AppCacheTable statistic) {
        values.put("`_id`", statistic.rowId != null ? statistic.rowId : null);
        toContentValues(values, statistic);
    }

    /**
     * Passes the twelve non-key fields in table column order to positions offset+1 through
     * offset+12. A null string takes the one-argument call at its position, so every position is
     * visited. With offset 0 this fills positions 1 to 12, the same count as the placeholders in
     * f().
     */
    public final void bindToStatement(f statement, AppCacheTable statistic, int offset) {
        statement.a(offset + 1, statistic.startTime);
        statement.a(offset + 2, statistic.endTime);
        if (statistic.id != null) {
            statement.a(offset + 3, statistic.id);
        } else {
            statement.a(offset + 3);
        }
        if (statistic.type != null) {
            statement.a(offset + 4, statistic.type);
        } else {
            statement.a(offset + 4);
        }
        if (statistic.moduleId != null) {
            statement.a(offset + 5, statistic.moduleId);
        } else {
            statement.a(offset + 5);
        }
        if (statistic.breedId != null) {
            statement.a(offset + 6, statistic.breedId);
        } else {
            statement.a(offset + 6);
        }
        if (statistic.channelId != null) {
            statement.a(offset + 7, statistic.channelId);
        } else {
            statement.a(offset + 7);
        }
        if (statistic.parentChannelId != null) {
            statement.a(offset + 8, statistic.parentChannelId);
        } else {
            statement.a(offset + 8);
        }
        if (statistic.source != null) {
            statement.a(offset + 9, statistic.source);
        } else {
            statement.a(offset + 9);
        }
        if (statistic.fun != null) {
            statement.a(offset + 10, statistic.fun);
        } else {
            statement.a(offset + 10);
        }
        if (statistic.userId != null) {
            statement.a(offset + 11, statistic.userId);
        } else {
            statement.a(offset + 11);
        }
        if (statistic.machineCode != null) {
            statement.a(offset + 12, statistic.machineCode);
        } else {
            statement.a(offset + 12);
        }
    }

    /**
     * Position 1 is reserved for rowId, and the remaining fields follow through bindToStatement
     * with offset 1. For example, startTime goes to 1+1=2 and machineCode to 1+12=13, which
     * matches the thirteen placeholders and the column order in g().
     */
    public final void bindToInsertStatement(f statement, AppCacheTable statistic) {
        if (statistic.rowId != null) {
            statement.a(1, statistic.rowId.longValue());
        } else {
            statement.a(1);
        }
        bindToStatement(statement, statistic, 1);
    }

    @Override
    public final String f() {
        // Omits `_id` and has twelve placeholders in bindToStatement order.
        return "INSERT INTO `AppStatistics`(`startTime`,`endTime`,`id`,`type`,`moduleId`,`breedId`,`channelId`,`parentChannelId`,`source`,`fun`,`userId`,`machineCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String g() {
        // Same column order as f() with `_id` added in front, giving thirteen placeholders.
        return "INSERT INTO `AppStatistics`(`_id`,`startTime`,`endTime`,`id`,`type`,`moduleId`,`breedId`,`channelId`,`parentChannelId`,`source`,`fun`,`userId`,`machineCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String h() {
        // `_id` is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite generates the key for rows
        // inserted without it. IF NOT EXISTS lets this statement run against a database that
        // already has the table.
        return "CREATE TABLE IF NOT EXISTS `AppStatistics`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT,`startTime` INTEGER,`endTime` INTEGER,`id` TEXT,`type` TEXT,`moduleId` TEXT,`breedId` TEXT,`channelId` TEXT,`parentChannelId` TEXT,`source` TEXT,`fun` TEXT,`userId` TEXT,`machineCode` TEXT);";
    }

    /**
     * Looks up each column by its unquoted name, so the cursor may come from a query that selects
     * only some columns. A column that is missing (index -1) or NULL resets the field: rowId and
     * the strings become null, and the two times become 0. For example, a row with startTime NULL
     * loads startTime as 0L.
     */
    public final void loadFromCursor(Cursor cursor, AppCacheTable statistic) {
        int columnIndex = cursor.getColumnIndex("_id");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            statistic.rowId = cursor.getLong(columnIndex);
        } else {
            statistic.rowId = null;
        }
        int columnIndex2 = cursor.getColumnIndex("startTime");
        if (columnIndex2 != -1 && !cursor.isNull(columnIndex2)) {
            statistic.startTime = cursor.getLong(columnIndex2);
        } else {
            statistic.startTime = 0L;
        }
        int columnIndex3 = cursor.getColumnIndex("endTime");
        if (columnIndex3 != -1 && !cursor.isNull(columnIndex3)) {
            statistic.endTime = cursor.getLong(columnIndex3);
        } else {
            statistic.endTime = 0L;
        }
        int columnIndex4 = cursor.getColumnIndex("id");
        if (columnIndex4 != -1 && !cursor.isNull(columnIndex4)) {
            statistic.id = cursor.getString(columnIndex4);
        } else {
            statistic.id = null;
        }
        int columnIndex5 = cursor.getColumnIndex("type");
        if (columnIndex5 != -1 && !cursor.isNull(columnIndex5)) {
            statistic.type = cursor.getString(columnIndex5);
        } else {
            statistic.type = null;
        }
        int columnIndex6 = cursor.getColumnIndex("moduleId");
        if (columnIndex6 != -1 && !cursor.isNull(columnIndex6)) {
            statistic.moduleId = cursor.getString(columnIndex6);
        } else {
            statistic.moduleId = null;
        }
        int columnIndex7 = cursor.getColumnIndex("breedId");
        if (columnIndex7 != -1 && !cursor.isNull(columnIndex7)) {
            statistic.breedId = cursor.getString(columnIndex7);
        } else {
            statistic.breedId = null;
        }
        int columnIndex8 = cursor.getColumnIndex("channelId");
        if (columnIndex8 != -1 && !cursor.isNull(columnIndex8)) {
            statistic.channelId = cursor.getString(columnIndex8);
        } else {
            statistic.channelId = null;
        }
        int columnIndex9 = cursor.getColumnIndex("parentChannelId");
        if (columnIndex9 != -1 && !cursor.isNull(columnIndex9)) {
            statistic.parentChannelId = cursor.getString(columnIndex9);
        } else {
            statistic.parentChannelId = null;
        }
        int columnIndex10 = cursor.getColumnIndex("source");
        if (columnIndex10 != -1 && !cursor.isNull(columnIndex10)) {
            statistic.source = cursor.getString(columnIndex10);
        } else {
            statistic.source = null;
        }
        int columnIndex11 = cursor.getColumnIndex("fun");
        if (columnIndex11 != -1 && !cursor.isNull(columnIndex11)) {
            statistic.fun = cursor.getString(columnIndex11);
        } else {
            statistic.fun = null;
        }
        int columnIndex12 = cursor.getColumnIndex("userId");
        if (columnIndex12 != -1 && !cursor.isNull(columnIndex12)) {
            statistic.userId = cursor.getString(columnIndex12);
        } else {
            statistic.userId = null;
        }
        int columnIndex13 = cursor.getColumnIndex("machineCode");
        if (columnIndex13 != -1 && !cursor.isNull(columnIndex13)) {
            statistic.machineCode = cursor.getString(columnIndex13);
        } else {
            statistic.machineCode = null;
        }
    }

    public final boolean exists(AppCacheTable statistic, h wrapper) {
        // The key check is false only for a non-null rowId of 0 or less. In that case the &&
        // short-circuits and returns false without running the chained x.b() call. A null or
        // positive rowId goes on to that call, using the clause from getPrimaryConditionClause.
        return (statistic.rowId != null && statistic.rowId > 0L || statistic.rowId == null) && x.b().a(AppCacheTable.class)
            .a(new w[]{getPrimaryConditionClause(statistic)}).e(wrapper);
    }

    /**
     * Builds the condition from the rowId property and the instance's own rowId value, which can
     * be null; exists is the only caller shown.
     */
    public final u getPrimaryConditionClause(AppCacheTable statistic) {
        u condition = u.i();
        condition.b(rowId.b(statistic.rowId));
        return condition;
    }
}

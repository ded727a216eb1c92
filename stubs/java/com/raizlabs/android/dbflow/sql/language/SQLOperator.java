// Stand-in for DBFlow 4 (JitPack only, not to be had here): a condition of a WHERE clause. The
// app only passes none, so no condition is written here.
package com.raizlabs.android.dbflow.sql.language;

public interface SQLOperator {
}

// Stand-in for OkGo 3 (com.lzy.okgo, not served on Maven Central): the progress type of the
// upload/download callbacks, which a GET here never reports.
package com.lzy.okgo.model;

public class Progress {
}

package com.garvazo.wyk.son;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garvazo.wyk.son.api.IndexApi;
import com.garvazo.wyk.son.base.BaseView;

/**
 * The start: activates the device, checks the version and shows the home data, each result as a
 * line of JSON (a failure as its text).
 */
public class MainActivity extends Activity implements BaseView {

    private TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        textView = new TextView(this);
        setContentView(textView);
        IndexApi indexApi = new IndexApi(this, this);
        indexApi.activeDevice();
        indexApi.checkVersion();
        indexApi.getIndex(true);
    }

    @Override
    public void loadBefore(int type) {
    }

    @Override
    public void loadSuccess(Object data) {
        textView.append(JSON.toJSONString(data) + "\n");
    }

    @Override
    public void loadFailed(String msg) {
        textView.append(msg + "\n");
    }

    @Override
    public void loadAfter() {
    }
}

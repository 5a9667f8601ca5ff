/*
 * Shows a web page, whose address comes from the intent extra "url", in a WebView under the title
 * 说明.
 */
package com.alvivo.uushow.ui;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alvivo.uushow.R;
import com.alvivo.uushow.base.BaseToolBarActivity;

/**
 * 类的作用:说明页面，加载传入的url
 */
public class InstructionsActivity extends BaseToolBarActivity {

    private WebView instruction;
    private String url;


    @Override
    protected void initDataBeforeView() {
        // Read before the layout is set so that findViewById can load it right away.
        url=getIntent().getStringExtra("url");
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_instructions);
    }

    @Override
    public String getTitleString() {
        return "说明";
    }

    @Override
    public void findViewById() {
        instruction= (WebView) findViewById(R.id.instruction);

        // Followed links load in this same WebView and true is returned, so navigation stays on
        // this screen.
        instruction.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        instruction.loadUrl(url);
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View v) {

    }
}

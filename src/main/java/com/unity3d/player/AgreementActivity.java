/*
 * Holds app launch behind a user-agreement dialog. onCreate reads the show_agreement value through
 * MetaUtils and goes straight to runGame unless that value equals "show" and no answer is stored
 * under "first" in the first_run preferences. runGame starts the activity class named by
 * yimi_main_activity and finishes this one. Otherwise customDialog inflates the yimi_custom
 * layout, sizes it to the screen and fills its text through setTextShow, whose links open
 * YmAgreementDialog. Agreeing stores the answer and launches the game; declining sends the user
 * home and kills the process.
 */
package com.unity3d.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Process;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AgreementActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //先去清单文件获取是否需要显示协议,值不是show时不显示,所以执行游戏

        boolean showDialog = MetaUtils.getMetaData("show_agreement", AgreementActivity.this).equals("show");
        if (!showDialog) {
            runGame();
            return;
        }

        //若缓存中的值为空,则调出自定义对话框
        SharedPreferences sharedPreferences = getSharedPreferences("first_run", MODE_PRIVATE);
        String first_run = sharedPreferences.getString("first", "");


        // The empty default stands for no stored answer; the agree button writes "true" under this
        // key, and later launches then skip the dialog.
        if (first_run == ""){
            customDialog();
        }else{
            runGame();
        }
    }


    //自定义dialog对话框

    public void customDialog (){
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = View.inflate(this, ResourcesUtils.getLayoutID("yimi_custom", this), null);
        dialog.setView(view, 0, 0, 0, 0);
        // Touches outside the dialog do not dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        LinearLayout text_layout = view.findViewById(ResourcesUtils.getID("text_layout",this));
        //获得显示对话框控件,设置对话框宽度
        ViewGroup.LayoutParams layoutParams = text_layout.getLayoutParams();
        Configuration mConfiguration = this.getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        if (ori == Configuration.ORIENTATION_PORTRAIT) { //设置竖屏显示
            // Portrait uses 60% of the screen width, for example 1080 px wide gives 648 px.
            layoutParams.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.6);
        }else { //设置横屏显示
            // Landscape uses a third of the width, for example 2340 px wide gives 780 px.
            layoutParams.width = getResources().getDisplayMetrics().widthPixels / 3;
        }

        //设置对话框高度
        layoutParams.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.45);
        text_layout.setLayoutParams(layoutParams);
        //设置对话框背景颜色
        LinearLayout bg = view.findViewById(ResourcesUtils.getID("bg",this));
        bg.setBackgroundColor(Color.WHITE);

        final Button mAgree = view.findViewById(ResourcesUtils.getID("yimi_login",this));
        final Button mCancel = view.findViewById(ResourcesUtils.getID("yimi_cancel",this));
        final TextView mText = view.findViewById(ResourcesUtils.getID("yimi_textView",this));

        // The href values are not web addresses; setTextShow swaps each link for a click handler
        // that checks for "agree". Html.fromHtml treats the \n characters as ordinary whitespace,
        // so only the <br/> tags break lines.
        setTextShow(mText, "　　您在使用我们的服务时，我们可能会对您的部分个人信息进行收集、使用和共享。在您使用我们的服务前，请仔细阅读：\n" +
                "<a href='agree'>《用户协议》</a>与\n" +
                "<a href='private'>《隐私策略》</a>并确定完全了解我们对您个人信息的处理规则。<br/>"+
                MetaUtils.getMetaData("ym_pr_desc", this) + "<br/>" +
                "　　如你同意《用户协议》与《隐私政策》，请点击同意，否则点击不同意，感谢你对游戏的支持！");

        // Without LinkMovementMethod the text view does not pass taps to the ClickableSpans set in
        // setTextShow.
        mText.setMovementMethod(LinkMovementMethod.getInstance());

        //同意按钮的点击事件
        mAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //相比较取消功能,同意只需要将标记设置为true,并且进入游戏
                dialog.dismiss();
                SharedPreferences sharedPreferences = getSharedPreferences("first_run", MODE_PRIVATE);
                SharedPreferences.Editor edit=sharedPreferences.edit();
                // Any non-empty value would do, because onCreate only tests whether the stored
                // string is empty; apply writes it to disk asynchronously.
                edit.putString("first", "true");
                edit.apply();

                runGame();
            }
        });

        //取消按钮的点击事件
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //注销dialog
                dialog.dismiss();
                //真正退出应用
                moveTaskToBack(true);
                finish();
                // The home intent brings the launcher to the front, and killProcess then ends this
                // app's process.
                Intent i = new Intent(Intent.ACTION_MAIN);
                i.addCategory(Intent.CATEGORY_HOME);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                Process.killProcess(Process.myPid());
            }
        });
    }


    public void setTextShow(TextView textView, String html){

        Spanned spanned = Html.fromHtml(html);

        // Only a SpannableStringBuilder can have its spans swapped in place; for any other Spanned
        // result this method sets no text at all.
        if (spanned instanceof SpannableStringBuilder) {

            final SpannableStringBuilder style = (SpannableStringBuilder)spanned;
            int count = style.length();
            URLSpan[] mURLSpans = style.getSpans(0, count, URLSpan.class);

            for (final URLSpan span : mURLSpans) {

                int start = style.getSpanStart(span);
                int end = style.getSpanEnd(span);
                final String url = span.getURL();
                // Removing the URLSpan stops the default handling, which would try to open the
                // href as a link; the ClickableSpan placed on the same start and end takes over.
                style.removeSpan(span);

                ClickableSpan mClickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // The "agree" link opens the dialog with that argument; any other href,
                        // here "private", uses the no-argument constructor.
                        if(url.compareTo("agree") == 0)
                        {
                            new YmAgreementDialog("agree").show(getFragmentManager(),"agreementDialog");
                        }
                        else{
                            new YmAgreementDialog().show(getFragmentManager(),"agreementDialog");
                        }

                    }

                    // Overrides the default link look to draw blue text with no underline.
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.BLUE);
                        ds.setUnderlineText(false);
                    }
                };

                style.setSpan(mClickableSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            }

            textView.setText(style);
        }

    }

    private void runGame()
    {
        // Both callers already run on the UI thread, so the runnable runs at once; finishing keeps
        // the agreement screen out of the back stack.
        AgreementActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setClassName(AgreementActivity.this, MetaUtils.getMetaData("yimi_main_activity", AgreementActivity.this));
                AgreementActivity.this.startActivity(intent);
                AgreementActivity.this.finish();
            }
        });
    }
}

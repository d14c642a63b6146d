/*
 * A single guide page inside GuidActivity's pager. It picks one of three images from its "index"
 * argument. Tapping the image on the last page (index 2) ends the guide the same way
 * GuidActivity.skip does: it saves FIRSTOPEN=false, opens Main and finishes the host activity.
 */
package com.syrono.jinrong.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.syrono.jinrong.R;
import com.syrono.jinrong.ui.Main;
import com.syrono.jinrong.ui.fragment.BaseFragment;
import com.syrono.jinrong.util.SharePrefUtil;

public class GuidFragment extends BaseFragment implements View.OnClickListener {

    ImageView imageView;
    int currentIndex;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_guid);
        imageView=(ImageView) getViewById(R.id.imageView1);
        imageView.setOnClickListener(this);
        // Requires the "index" argument set by GuidActivity; an index other than 0 to 2 leaves the
        // image unset.
        int index = getArguments().getInt("index");
        currentIndex=index;
        switch (index){
            case 0:
                imageView.setImageResource(R.mipmap.page_1);
                break;
            case 1:
                imageView.setImageResource(R.mipmap.page_2);
                break;
            case 2:
                imageView.setImageResource(R.mipmap.page_3);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imageView1:
                // Taps on pages 0 and 1 do nothing; only the last page leaves the guide.
                if(currentIndex==2){
                    SharePrefUtil.saveBoolean(getActivity(), "FIRSTOPEN", false);
                    startActivity(new Intent(getActivity(),Main.class));
                    getActivity().finish();
                }
                break;
        }
    }
}

/*
 * Shows a zhanghao input and a xiayibu button. Tapping the button replaces this fragment with
 * ZhuCe2Fragment in the host activity's R.id.ff container.
 */
package torrerel.com.torrerel.frament.loginframent;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import torrerel.com.torrerel.R;

public class ZhuCeFragment extends Fragment implements View.OnClickListener {

    private EditText zhanghao;
    private Button xiayibu;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zhuce, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        //账号
        zhanghao = view.findViewById(R.id.zhanghao);
        //下一步
        xiayibu = view.findViewById(R.id.xiayibu);
        xiayibu.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xiayibu:
                // No arguments go to the new fragment and no back-stack entry is added, so Back
                // does not return to this fragment.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.ff,new ZhuCe2Fragment()).commit();

                break;
        }
    }
}

/*
 * Lists employees in a RecyclerView, showing each one's roles, nickname, mobile number and
 * delivery center name. Tapping a row opens the employee info screen for a result, passing the
 * employee id. The tap casts the context to MyEmployeeActivity, so the adapter must be built with
 * that activity as its context.
 */
package com.quavotro.assistant.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.EmployeeInfoActivity;
import com.quavotro.assistant.activity.MyEmployeeActivity;
import com.quavotro.assistant.model.EmployeeListEntity;

import java.util.ArrayList;
import java.util.List;

public class MyEmployeeAdapter extends RecyclerView.Adapter<MyEmployeeHolder> {
    private Context mContext;
    private List<EmployeeListEntity.DataBean> myEmplyeeList;

    public MyEmployeeAdapter(Context mContext, List<EmployeeListEntity.DataBean> myEmplyeeList) {
        this.mContext = mContext;
        this.myEmplyeeList = myEmplyeeList;
    }
    @Override
    public MyEmployeeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyEmployeeHolder(LayoutInflater.from(mContext).inflate(R.layout.my_employee_name_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(MyEmployeeHolder holder, final int position) {
        // Collects the role names and strips the brackets from the list's string form, so roles
        // Manager and Clerk show as "角色:Manager, Clerk". An empty role list shows only the label.
        List<String> roles = new ArrayList<>();
        for(int i=0;i<myEmplyeeList.get(position).getRoles().size();i++){
            roles.add(myEmplyeeList.get(position).getRoles().get(i).getName());
        }
        holder.role.setText("角色:"+roles.toString().replace("[", "").replace("]", ""));
        holder.employeesName.setText(myEmplyeeList.get(position).getNickName());
        holder.phoneName.setText(myEmplyeeList.get(position).getMobile());
        holder.storeName.setText(myEmplyeeList.get(position).getDeliveryCenter().getName());
        holder.employeeItemLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(mContext, EmployeeInfoActivity.class);
                // The id travels as a string extra. Request code 20 lets the activity tell this
                // result apart from its other requests.
                intent.putExtra("id",""+myEmplyeeList.get(position).getId());
                ((MyEmployeeActivity)mContext).startActivityForResult(intent,20);
            }
        });
    }

    @Override
    public int getItemCount() {

        return myEmplyeeList.size();
    }
}

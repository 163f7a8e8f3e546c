/*
 * Holds one employee row's views; the constructor binds the annotated fields through Butter Knife,
 * so they are set before the adapter's onBindViewHolder writes text to them.
 */
package com.quavotro.assistant.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavotro.assistant.R;

class MyEmployeeHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.employees_name)
    TextView employeesName;
    @BindView(R.id.phone_name)
    TextView phoneName;
    @BindView(R.id.role)
    TextView role;
    @BindView(R.id.store_name_value)
    TextView storeName;
    @BindView(R.id.employee_item_ll)
    LinearLayout employeeItemLl;
    public MyEmployeeHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}

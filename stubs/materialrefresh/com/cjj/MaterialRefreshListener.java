// Stand-in for the MaterialRefreshLayout library (not served): what MaterialRefreshLayout calls when
// it is pulled down (refresh) or, with load more on, pulled up at the end of its content.
package com.cjj;

public abstract class MaterialRefreshListener {

    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
    }
}

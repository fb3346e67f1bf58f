/*
 * Shows details for one product id, which arrives one of two ways: from createIntent, which stores
 * it through ProductDetailsFragment.buildArguments, or from a URI whose id query parameter
 * initExtras turns into the same extras. onCreated hands those extras to a new
 * ProductDetailsFragment, and any result the fragment reports goes back to the caller as this
 * activity closes.
 */
package cn.callalin.android.butchermall.product;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

import cn.callalin.android.butchermall.base.ButcherBaseActivity;
import cn.callalin.android.butchermall.base.host.FragmentResultHost;

public class ProductDetailsActivity extends ButcherBaseActivity implements FragmentResultHost {

    public static Intent createIntent(Context context, long id) {
        Intent intent = new Intent(context, ProductDetailsActivity.class);
        intent.putExtras(ProductDetailsFragment.buildArguments(id));
        return intent;
    }

    @Override
    public void initExtras(Bundle bundle) {
        super.initExtras(bundle);
        Uri uri = getIntent().getData();
        if (uri != null) {
            // Example: a URI with "?id=42" yields 42, while a missing or non-numeric value makes
            // parseLong throw and leaves the extras unchanged.
            String id = uri.getQueryParameter("id");
            try {
                long llId = Long.parseLong(id);
                // putExtras(Intent) copies the helper intent's extras into this one, so the keys
                // match a launch made through createIntent.
                getIntent().putExtras(createIntent(this, llId));
            } catch (NumberFormatException e) {
                // Leave the extras as they are when the "id" parameter cannot be used.
            }
        }
    }

    @Override
    public void onCreated() {
        Fragment fragment = new ProductDetailsFragment();
        fragment.setArguments(getIntent().getExtras());
        replaceFragment(fragment);
    }

    @Override
    protected Toolbar getToolBar() {
        return null;
    }

    @Override
    protected boolean isFitsSystemWindow() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public String getStatName() {
        return "商品详情";
    }

    @Override
    public void onFragmentResult(Fragment fragment, int resultCode, Intent data) {
        setResult(resultCode, data);
        finish();
    }
}

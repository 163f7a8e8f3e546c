/*
 * Lets a user create a new product or edit an existing one, then posts the form to a save or
 * update endpoint. onCreate reads the intent extras and sets up a single-price form with one
 * placeholder image tile. When editing, getGoodsDetail fetches the product and refreshUI fills the
 * form from it. Visibility of linear_price acts as the mode flag: visible means one price and
 * stock, hidden means one row per spec combination, with spec1 and spec2 as the titles. On submit,
 * getInputValue validates the form into goodDetail and a duplicate check runs. uploadImage then
 * uploads images one at a time and ends in commit, which builds the request and returns a summary
 * GoodEntity via setResult.
 */
package com.quavotro.assistant.activity.good;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quavotro.album.activity.AlbumActiviy;
import com.quavotro.album.utils.PhotoHelper;
import com.quavotro.assistant.GoodsConfigs;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.activity.ScanActivity;
import com.quavotro.assistant.adapter.ProductImagesAdapter;
import com.quavotro.assistant.dialog.SpecDialog;
import com.quavotro.assistant.events.ShowProductEvent;
import com.quavotro.assistant.model.CategoryEntity;
import com.quavotro.assistant.model.GoodDetailEntity;
import com.quavotro.assistant.model.GoodEntity;
import com.quavotro.assistant.model.ProductImagesEntity;
import com.quavotro.assistant.model.RequestBean;
import com.quavotro.assistant.model.SpecEntity;
import com.quavotro.assistant.model.TagsEntity;
import com.quavotro.assistant.net.BaseRequestListener;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.PermissionManager;
import com.quavotro.assistant.util.Utils;
import com.quavotro.assistant.view.CustomGridView;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements CheckImageListener so the image grid adapter routes taps on a tile to selectPhoto and
 * deletions to delPhoto.
 */
public class GoodsEditorActivity extends BaseActivity implements View.OnClickListener, ProductImagesAdapter.CheckImageListener {
	public static final String TAG = GoodsEditorActivity.class.getSimpleName();
	/**
	 * References to the main form's views, filled in onCreate by findViewHolder.
	 */
	private Holder holder;
	/**
	 * Null means a new product is being added; non-null means editing, and after a successful save
	 * this same object is updated and returned to the caller.
	 */
	private GoodEntity good;
	private CategoryEntity category;
	private ProductImagesAdapter adapter;
	/**
	 * Backing list for the image grid; a ProductImagesEntity.DEFAULT tile at the end acts as the
	 * add-photo slot while there is room.
	 */
	private List<ProductImagesEntity> images;
	private BaseRequestListener<String> reqListener;
	/**
	 * Receives validated form values in getInputValue and is read by commit; when editing it is
	 * replaced by the server copy before the form is filled.
	 */
	private GoodDetailEntity goodDetail;
	/**
	 * Titles of the two spec dimensions; an empty string means that dimension is unused, and both
	 * empty means single-price mode.
	 */
	private String spec1 = "", spec2 = "";
	/**
	 * Spec row views, kept in step with the children of holder.linear_model by addModelView and
	 * the row remove button.
	 */
	private ArrayList<View> viewList;
	private SpecDialog specDialog;
	private EditText jizhonog_ed;
	private LinearLayout goods_ms_ll;
	private TextView goods_ms_isAdd_tv;
	private Button shangjia_btn, cangku_btn;

	/**
	 * getUrl holds the "@"-separated detail image string from GoodsDetailImageActivity or from the
	 * loaded product; commit sends it as descriptionapp.
	 */
	private String postUrl = "", getUrl = "";
	/**
	 * position is the caller's list index, echoed back when editing; selectIndex is 1 or 2
	 * depending on which submit button was tapped, and only 1 makes isMarketable true.
	 */
	private int position,selectIndex=0;
	
	@Override
	public void selectPhoto(final int position) {
		// Only an empty placeholder tile opens the album; a tile that already has a local file or
		// thumbnail ignores the tap.
		if (!TextUtils.isEmpty(adapter.getItem(position).getLocalFile())
				|| !TextUtils.isEmpty(adapter.getItem(position).getThumbnail()))
			return;
		new PermissionManager(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储",
				new PermissionManager.OnPermissionListener() {
					@Override
					public void onAccept() {
						// One tile is the placeholder, so getCount() - 1 images exist; with 3
						// tiles (2 images plus the placeholder) the album may return at most
						// MAX_IMAGE_COUNT - 2 images.
						int maxPicCount = GoodsConfigs.MAX_IMAGE_COUNT - (adapter.getCount() - 1);
						Intent intent = new Intent();
						intent.putExtra("type", 5);
						intent.putExtra("maxPicCount", maxPicCount);
						intent.putExtra("outputX", 600);
						intent.putExtra("outputY", 600);
						intent.putExtra("aspectX", 10000);
						intent.putExtra("aspectY", 9999);
						intent.setClass(GoodsEditorActivity.this, AlbumActiviy.class);
						// Request code 100 routes the album result to the image branch of
						// onActivityResult.
						startActivityForResult(intent, 100);
					}

					@Override
					public void onRefuse() {
					}
				});
	}

	@Override
	public void delPhoto(int position) {
		adapter.remove(position);
		int size = adapter.getCount();
		// After the removal, inspect the new last tile to see whether the placeholder is still
		// there.
		ProductImagesEntity image = adapter.getItem(size - 1);
		// If the last tile holds any image field, the grid had been full with no placeholder, so
		// one is appended. Example: a full grid of MAX_IMAGE_COUNT images loses one, the last tile
		// is a real image, and DEFAULT is added back.
		if (!TextUtils.isEmpty(image.getLocalFile()) || !TextUtils.isEmpty(image.getSource())
				|| !TextUtils.isEmpty(image.getThumbnail()) || !TextUtils.isEmpty(image.getLarge())
				|| !TextUtils.isEmpty(image.getMedium())) {
			adapter.addItem(ProductImagesEntity.DEFAULT);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setbodyView(R.layout.fragment_goods_editor);
		// Binds the main form views into a Holder before initView uses holder.
		holder = findViewHolder(null, Holder.class);
		// These ids are dispatched to this activity's onClick; the two submit buttons are wired
		// separately in initView.
		bindOnClick(null, new int[] { R.id.tv_state, R.id.add_model,R.id.specLayout,
				R.id.tenant_category, R.id.linear_is_new, R.id.linear_recommend,R.id.scan }, this);
		initView();
	}

	private void initView() {
		viewList = new ArrayList<>();
		// The category extra becomes goodDetail's product category in init, and commit reads its
		// id, so commit needs it non-null.
		category = (CategoryEntity) getIntent().getSerializableExtra("category");
		good = (GoodEntity) getIntent().getSerializableExtra("good");
		// Defaults to 0 when the caller passes no position.
		position = getIntent().getIntExtra("position", 0);
		setTitleStr(good == null ? "添加商品" : "编辑商品");

		jizhonog_ed = findViewById(R.id.jizhonog_ed);
		goods_ms_ll = findViewById(R.id.goods_ms_ll);
		goods_ms_isAdd_tv = findViewById(R.id.goods_ms_isAdd_tv);
		shangjia_btn = findViewById(R.id.shangjia_btn);
		cangku_btn = findViewById(R.id.cangku_btn);

		// Both buttons run submit; onClick tells them apart through selectIndex.
		shangjia_btn.setOnClickListener(this);
		cangku_btn.setOnClickListener(this);

		goods_ms_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Opens the detail image editor with the current string; its result returns on
				// request code 50.
				Intent intent = new Intent(GoodsEditorActivity.this, GoodsDetailImageActivity.class);
				intent.putExtra("getUrl", getUrl);
				startActivityForResult(intent, 50);
			}
		});
		// init must run before getGoodsDetail so that adapter, images and goodDetail exist when
		// refreshUI uses them.
		init();
		if (good != null)
			getGoodsDetail();
	}

	private void initGrid() {

		images = new ArrayList<>();
		// A new grid starts with only the add-photo placeholder tile.
		images.add(ProductImagesEntity.DEFAULT);
		adapter = new ProductImagesAdapter(this, this);
		holder.gridview.setAdapter(adapter);
		adapter.setItems(images, false);
	}

	private void init() {
		initGrid();
		// Default state is single-price mode: the price block is shown and the add-row button is
		// hidden until spec titles are set.
		holder.linear_other_info.setVisibility(View.VISIBLE);
		holder.linear_member_price.setVisibility(View.GONE);
		holder.linear_price.setVisibility(View.VISIBLE);
		holder.add_model.setVisibility(View.GONE);
		// A fresh detail entity for new products; when editing it is replaced by the one the
		// server returns.
		goodDetail = new GoodDetailEntity();
		goodDetail.setProductCategory(category);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.scan:
			new PermissionManager(this, Manifest.permission.CAMERA, "摄像头", new PermissionManager.OnPermissionListener() {
						@Override
						public void onAccept() {
							Intent i = new Intent(GoodsEditorActivity.this, ScanActivity.class);
							// Request code 2 sends the scanned code to the main barcode field.
							startActivityForResult(i, 2);
						}

						@Override
						public void onRefuse() {
						}
					});
			break;
		case R.id.specLayout:
			spec();
			break;
		case R.id.add_model:
			// The new row's index is the current child count. An empty entity makes addModelView
			// copy spec values, price, market price and stock from the last row.
			int count = holder.linear_model.getChildCount();
			addModelView(new GoodDetailEntity(), count);
			break;
		case R.id.tenant_category:
			Intent intent = new Intent();
			intent.setClass(this, TenantProductCategoryActivity.class);
			startActivityForResult(intent, 1);
			break;
		case R.id.linear_is_new:
			// Tapping the whole row toggles its checkbox.
			holder.check_is_new.setChecked(!holder.check_is_new.isChecked());
			break;
		case R.id.linear_recommend:
			holder.check_recommend.setChecked(!holder.check_recommend.isChecked());
			break;
		case R.id.shangjia_btn:
			// The event is posted before submit runs, so it is sent whether or not validation
			// passes.
			selectIndex=1;
			EventBus.getDefault().post(new ShowProductEvent());
			submit();
			break;
		case R.id.cangku_btn:
			selectIndex=2;
			EventBus.getDefault().post(new ShowProductEvent());
			submit();
			break;
		}
	}

	private void spec() {
		// One dialog instance is reused and shown with the current titles so the user edits them
		// in place.
		if (specDialog == null)
			specDialog = new SpecDialog();
		specDialog.showDialog(getSupportFragmentManager(), spec1, spec2, new SpecDialog.OnCompleteListener() {
			@Override
			public void onComplete(String s1, String s2) {
				// Joins with "/" only when both titles are present: "Color" and "Size" give
				// "Color/Size", while "Color" and "" give "Color".
				holder.spec.setText(s1 + (TextUtils.isEmpty(s1) || TextUtils.isEmpty(s2) ? "" : "/") + s2);
				spec1 = s1;
				spec2 = s2;
				// Clearing both titles returns to single-price mode and discards every spec row
				// and its values.
				if (s1.equals("") && s2.equals("")) {
					holder.linear_model.removeAllViews();
					holder.linear_price.setVisibility(View.VISIBLE);
					holder.add_model.setVisibility(View.GONE);
					viewList.clear();
				} else {
					holder.add_model.setVisibility(View.VISIBLE);
					// On the first switch into spec mode, a base row is built from goodDetail with
					// index -1, so it has no remove icon and is seeded from the main form.
					if (viewList.size() == 0) {
						addModelView(goodDetail, -1);
					}

					// Existing rows are relabeled for the new titles, and a dimension's field is
					// hidden when its title is empty.
					for (View view : viewList) {
						SpecHolder sh = findViewHolder(view, SpecHolder.class);
						sh.spec_layout1.setVisibility(View.GONE);
						sh.spec_layout2.setVisibility(View.GONE);
						if (s1.equals("")) {
							sh.spec_layout1.setVisibility(View.GONE);
						} else {
							if (!s1.equals("")) {
								sh.spec_layout1.setVisibility(View.VISIBLE);
								sh.spec_text1.setText(formatName(s1));
							}
						}
						if (s2.equals("")) {
							sh.spec_layout2.setVisibility(View.GONE);
						} else {
							if (!s2.equals("")) {
								sh.spec_layout2.setVisibility(View.VISIBLE);
								sh.spec_text2.setText(formatName(s2));
							}
						}

					}
				}
			}
		});
	}

	/**
	 * Pads short titles with ideographic spaces so labels align. One character gets four
	 * full-width spaces and ":"; two characters get two full-width spaces between them and ":".
	 * Three characters get three spaces and ";", longer names only ";". Null or empty gives "".
	 */
	private String formatName(String name) {
		String formated = "";
		if (name == null || name.length() == 0) {

		} else if (name.length() == 1) {
			formated = name + "　　　　:";
		} else if (name.length() == 2) {
			formated = name.substring(0, 1) + "　　"
					+ name.substring(1, 2) + ":";
		} else if (name.length() == 3) {
			formated = name + "　　　;";
		} else {
			formated = name + ";";
		}
		return formated;
	}
	/**
	 * i < 0 creates the base row: index 0, remove icon hidden. INVISIBLE keeps its space so the
	 * rows stay aligned. Otherwise i is the row index. A scan uses 200 plus the row's current index.
	 */
	private void addModelView(GoodDetailEntity model, int i) {
		// Adding any row switches to spec mode by hiding the single-price block, which
		// getInputValue and commit read as the mode flag.
		holder.linear_price.setVisibility(View.GONE);
		View view = LayoutInflater.from(this).inflate(R.layout.layout_add_model, null);
		view.setId((int) System.currentTimeMillis());
		SpecHolder sh = findViewHolder(view, SpecHolder.class);
		if (i < 0) {
			i = 0;
			view.findViewById(R.id.img_remove_model).setVisibility(View.INVISIBLE);
		}
		final int position = i;
		// Each dimension's field is shown only when its title is non-empty.
		sh.spec_layout1.setVisibility(TextUtils.isEmpty(spec1) ? View.GONE : View.VISIBLE);
		sh.spec_layout2.setVisibility(TextUtils.isEmpty(spec2) ? View.GONE : View.VISIBLE);
		sh.spec_text1.setText(formatName(spec1));
        sh.spec_text2.setText(formatName(spec2));

        // Copies the text of jizhonog_ed into this row's jizhonog_ed_new.
        sh.jizhonog_ed_new.setText(jizhonog_ed.getText());

		view.findViewById(R.id.scan).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new PermissionManager(GoodsEditorActivity.this, Manifest.permission.CAMERA, "摄像头",
						new PermissionManager.OnPermissionListener() {
							@Override
							public void onAccept() {
								Intent i = new Intent(GoodsEditorActivity.this, ScanActivity.class);
								// onActivityResult later matches the code by walking the rows in
								// order, so the row that receives the result is the one at that
								// index when the scan returns.
								startActivityForResult(i, holder.linear_model.indexOfChild(view) + 200);
							}

							@Override
							public void onRefuse() {
							}
						});

			}
		});

		view.findViewById(R.id.img_remove_model).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Removing from both the layout and viewList keeps later relabeling in spec()
				// limited to rows still on screen.
				holder.linear_model.removeView(view);
				viewList.remove(view);
			}
		});

		if (model != null) {
			SpecHolder v = null;
			// v is the current last row, the fallback source for any value the model lacks.
			if (holder.linear_model.getChildCount() > 0) {
				View lastChild = holder.linear_model.getChildAt(holder.linear_model.getChildCount() - 1);
				v = findViewHolder(lastChild, SpecHolder.class);
			}
			// The id is kept in the row so getInputValue can parse it back; commit sends only ids
			// above 0 as existing spec products.
			sh.model_id.setText(String.valueOf(model.getId()));
			if (model.getSpecification() != null) {
				// Spec values are matched to the current titles by title text; entries whose title
				// matches neither are ignored.
				for (SpecEntity spec : model.getSpecification()) {
					if (spec.title.equals(spec1) && !TextUtils.isEmpty(spec.name)) {
						sh.spec1.setText(spec.name);
					} else if (spec.title.equals(spec2) && !TextUtils.isEmpty(spec.name)) {
						sh.spec2.setText(spec.name);
					}
				}
			} else {
				// Without a specification list, spec values are copied from the previous row, so
				// "Add" pre-fills the new row.
				if (v != null) {
					sh.spec_text1.setText(formatName(spec1));
					sh.spec_text2.setText(formatName(spec2));
					sh.spec1.setText(v.spec1.getText().toString());
					sh.spec2.setText(v.spec2.getText().toString());
				}
			}
			// A price of 0 counts as unset. It then falls back to the previous row, or for the
			// first row to the main sale price field. Example: adding a row after one priced 12.5
			// pre-fills 12.5.
			if (model.getPrice() != 0d) {
				sh.price.setText(Utils.FormatPrice2String(model.getPrice()));
			} else {
				if (v != null)
					sh.price.setText(Utils.FormatPrice2String(v.price.getText().toString()));
				else
					sh.price.setText(Utils.FormatPrice2String(holder.sale_price.getText().toString()));

			}
			if (model.getMarketPrice() != 0) {
				sh.market.setText(Utils.FormatPrice2String(model.getMarketPrice()));
			} else {
				if (v != null)
					sh.market.setText(Utils.FormatPrice2String(v.market.getText().toString()));
				else
					sh.market.setText(Utils.FormatPrice2String(holder.market_price.getText().toString()));

			}
			// The same zero-means-unset fallback applies to stock; the text is copied as typed,
			// without price formatting.
			if (model.getStock() != 0) {
				sh.stock.setText(String.valueOf(model.getStock()));
			} else {
				if (v != null)
					sh.stock.setText(v.stock.getText().toString());
				else
					sh.stock.setText(holder.stock.getText().toString());

			}
			if (!TextUtils.isEmpty(model.getBarcode())) {
				sh.sn.setText(model.getBarcode());
			}
			// The allocated stock field and its hints appear only when the model has nonzero
			// allocated stock.
			setAllocatedStock(model, sh.allowcate_stack, sh.left_hint, sh.right_hint);
		}
		// The row is added to both the layout and viewList, so the two stay aligned in order.
		holder.linear_model.addView(view);
		viewList.add(view);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only successful results are handled; super is called for every result.
		if (resultCode == RESULT_OK) {
			if (requestCode == 100) {
				if (data != null) {
					Bundle extras = data.getExtras();
					if (extras != null) {
						String thumbnail = extras.getString("thumb");
						String[] imgs = extras.getStringArray("imgs");
						// A single thumbnail result replaces the placeholder (always the last
						// tile) and adds a new placeholder if the grid is not yet full.
						if (!TextUtils.isEmpty(thumbnail)) {
							// 缩略图
							ProductImagesEntity image = new ProductImagesEntity();
							image.setLocalFile(thumbnail);
							adapter.modify(adapter.getCount() - 1, image);
							if (adapter.getCount() < GoodsConfigs.MAX_IMAGE_COUNT)
								adapter.addItem(ProductImagesEntity.DEFAULT);
						} else if (imgs != null && imgs.length > 0) {
							// 普通图片
							adapter.remove(adapter.getCount() - 1);
							for (String localFile : imgs) {
								ProductImagesEntity image = new ProductImagesEntity();
								image.setLocalFile(localFile);
								image.setNeedCompress(true);
								adapter.addItem(image);
							}
							if (adapter.getCount() < GoodsConfigs.MAX_IMAGE_COUNT)
								adapter.addItem(ProductImagesEntity.DEFAULT);
						}
					}
				}
			} else if (requestCode == 1) {
				if (data != null) {
					CategoryEntity tenantCategory = (CategoryEntity) data.getSerializableExtra("category");
					if (tenantCategory != null) {
						// Stored on goodDetail so commit can send productCategoryTenantId.
						goodDetail.setProductCategoryTenant(tenantCategory);
						holder.tenant_category.setText(tenantCategory.getName());
					}
				}
			} else if (requestCode == 2) {
				// Main barcode scan; the cursor is moved to the end so further typing appends.
				String code = data.getStringExtra("code");
                holder.sn.setText(code);
                Utils.setCursorEnd(holder.sn);
			} else if (requestCode == 50) {
				// Counts "@"-separated segments for the label: "a@b@c" shows 3 images. A null or
				// empty string shows the not-added text.
				getUrl = data.getStringExtra("getUrl");
				if(getUrl==null||getUrl.length()==0){
                    goods_ms_isAdd_tv.setText("未添加");
                }else {
					String[] desc = getUrl.split("@");
					if(desc!=null) {
						goods_ms_isAdd_tv.setText("已添加"+desc.length+"张图片");
					}else{
						goods_ms_isAdd_tv.setText("未添加");
					}
				}
            } else {
				// Any other code is a row scan: code 200 + i writes into row i's barcode field,
				// and the loop stops at the first match.
				int count = holder.linear_model.getChildCount();
				for (int i = 0; i < count; i++) {
					EditText edtSn = (EditText) holder.linear_model.getChildAt(i).findViewById(R.id.sn);
					if (requestCode == 200 + i) {
						String code = data.getStringExtra("code");
						edtSn.setText(code);
                        Utils.setCursorEnd(edtSn);
						break;
					}
				}
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Returns the first error message in check order, or "" when valid. Values are written into
	 * goodDetail as each check passes, so a failed call can leave goodDetail partly updated.
	 */
	private String getInputValue() {

		if (TextUtils.isEmpty(holder.name.getText())) {
			return "请输入商品名称";
		} else if (Utils.containsEmoji(holder.name.getText().toString())) {
			return "商品名称不能输入表情符";
		} else {
			goodDetail.setName(holder.name.getText().toString());
		}

		if (TextUtils.isEmpty(holder.unit.getText())) {
			return "请输入商品单位";
		} else if (Utils.containsEmoji(holder.unit.getText().toString())) {
			return "商品单不能输入表情符";
		} else {
			goodDetail.setUnit(holder.unit.getText().toString());
		}

		// The description text is stored here, but commit sends getUrl as descriptionapp instead.
		goodDetail.setDescriptionapp(holder.desc.getText().toString());
		// An empty market or wholesale price is stored as 0.
		goodDetail.setMarketPrice(
				TextUtils.isEmpty(holder.market_price.getText().toString()) ? 0 : Double.parseDouble(holder.market_price.getText().toString()));
		goodDetail.setWholePrice(
				TextUtils.isEmpty(holder.wholesale_pirce.getText()) ? 0 : Double.parseDouble(holder.wholesale_pirce.getText().toString()));

		List<GoodDetailEntity> products = new ArrayList<GoodDetailEntity>();
		// Visible price block means single-price mode; otherwise each spec row is validated and
		// becomes one product.
		if (holder.linear_price.getVisibility() == View.VISIBLE) {

			String salePrice = holder.sale_price.getText().toString();
			if (TextUtils.isEmpty(salePrice)) {
				return "请输入商品价格";
			}
			String marketPrice = holder.market_price.getText().toString();
			// Market price may be left empty, but if given it must not be below the sale price:
			// market 8 with sale 10 returns an error.
			if (!TextUtils.isEmpty(marketPrice) && Double.parseDouble(marketPrice) < Double.parseDouble(salePrice)) {
				return "市场价不能低于销售价";
			}
			if (TextUtils.isEmpty(holder.stock.getText())) {
				return "请输入商品库存";
			}
			
			goodDetail.setPrice(Double.parseDouble(holder.sale_price.getText().toString()));
			goodDetail.setBarcode(holder.sn.getText().toString());
			goodDetail.setStock(Integer.parseInt(holder.stock.getText().toString()));
			// The allocated-stock limit applies only when that field is shown, i.e. when the
			// loaded product had nonzero allocated stock.
			if (goodDetail.getStock() < goodDetail.getAllocatedStock() && holder.allowcate_stack.getVisibility() == View.VISIBLE) {
				return "输入的库存数量不能低于代发货数量" + goodDetail.getAllocatedStock();
			}

		} else {
			int count = holder.linear_model.getChildCount();
			// Rows are checked in layout order, and messages number them from 1.
			for (int i = 0; i < count; i++) {

				View view = holder.linear_model.getChildAt(i);
				SpecHolder sh = findViewHolder(view, SpecHolder.class);
				GoodDetailEntity model = new GoodDetailEntity();
				if (!TextUtils.isEmpty(spec1) && TextUtils.isEmpty(sh.spec1.getText().toString())) {
					return "请输入第" + (i + 1) + "种规格的" + spec1;
				}

				String salePrice = sh.price.getText().toString();
				if (TextUtils.isEmpty(salePrice)) {
					return "请输入第" + (i + 1) + "种规格的价格";
				}
				String marketPrice = sh.market.getText().toString();
				if (!TextUtils.isEmpty(marketPrice) && Double.parseDouble(marketPrice) < Double.parseDouble(salePrice)) {
					return "第" + (i + 1) + "种规格的市场价不能低于销售价";
				}
				if (TextUtils.isEmpty(sh.stock.getText().toString())) {
					return "请输入第" + (i + 1) + "种规格的库存";
				}

				if (!TextUtils.isEmpty(spec2) && TextUtils.isEmpty(sh.spec2.getText().toString())) {
					return "请输入第" + (i + 1) + "种规格的" + spec2;
				}
				// A row whose two spec values are the same non-empty text is rejected.
				if (sh.spec1.getText().toString().equals(sh.spec2.getText().toString())
						&& !sh.spec1.getText().toString().equals("") && !sh.spec2.getText().toString().equals("")) {
					return "当前规格存在重复数据，请检查！";
				}
				// A blank model_id leaves the new entity's id at its default.
				if (!TextUtils.isEmpty(sh.model_id.getText().toString()))
					model.setId(Integer.parseInt(sh.model_id.getText().toString()));
				model.setName(sh.spec1.getText().toString());
				model.setColor(sh.spec2.getText().toString());
				model.setBarcode(sh.sn.getText().toString());
				model.setPrice(Double.parseDouble(sh.price.getText().toString()));
				model.setMarketPrice(Utils.toDouble(sh.market.getText().toString(), 0.0));
				model.setStock(Integer.parseInt(sh.stock.getText().toString()));

				if (!TextUtils.isEmpty(sh.allowcate_stack.getText().toString()) && sh.allowcate_stack.getVisibility() == View.VISIBLE) {
					model.setAllocatedStock(Integer.parseInt(sh.allowcate_stack.getText().toString()));
					if (model.getStock() < model.getAllocatedStock()) {
						return "输入的库存数量不能低于代发货数量" + model.getAllocatedStock();
					}
				}

				products.add(model);
				// The first row's spec values, barcode, price and stock are mirrored onto
				// goodDetail, so the top-level price and stock in commit come from row 1.
				if (i == 0) {
					goodDetail.setSpec(sh.spec1.getText().toString());
					goodDetail.setBarcode(sh.sn.getText().toString());
					goodDetail.setColor(sh.spec2.getText().toString());
					goodDetail.setPrice(Double.parseDouble(sh.price.getText().toString()));
					goodDetail.setStock(Integer.parseInt(sh.stock.getText().toString()));
				}
			}
			goodDetail.setProducts(products);
		}

		// Profit defaults to 0 when empty. Tag 2 is added when check_is_new is checked, and tag 5
		// when check_recommend is checked.
		if (holder.linear_other_info.getVisibility() == View.VISIBLE) {
			List<TagsEntity> tags = new ArrayList<>();

			String str = holder.profit.getText().toString();
			goodDetail.setFee(TextUtils.isEmpty(str) ? 0 : Double.parseDouble(str));
			if (holder.check_is_new.isChecked()) {
				TagsEntity tag = new TagsEntity();
				tag.setId(2);
				tags.add(tag);
			}
			if (holder.check_recommend.isChecked()) {
				TagsEntity tag = new TagsEntity();
				tag.setId(5);
				tags.add(tag);
			}
			goodDetail.setTags(tags);
		}

		// An empty string signals success to submit.
		return "";

	}

	private void commit() {
		// At most three fraction digits and no grouping: 12.5 gives "12.5", 3.0 gives "3", and
		// 1.23456 gives "1.235".
		NumberFormat nf = new DecimalFormat("###.###");
		List<RequestBean> params = new ArrayList<>();
		List<ProductImagesEntity> picList = new ArrayList<ProductImagesEntity>();
		picList.addAll(adapter.getItems());
		// The placeholder tile is excluded so image indexes count real images only.
		if (picList.contains(ProductImagesEntity.DEFAULT)) {
			picList.remove(ProductImagesEntity.DEFAULT);
		}
		String thumb = "";

		for (int i = 0; i < picList.size(); i++) {
			ProductImagesEntity entity = picList.get(i);
			if (i == 0 && TextUtils.isEmpty(thumb)) {
				thumb = entity.getLocalFile();
				if (!TextUtils.isEmpty(thumb)) {
					thumb = "file://" + thumb;
				}
			}
			if (!TextUtils.isEmpty(entity.getSource())) {
				params.add(new RequestBean("productImages[" + i + "].source", entity.getSource()));
				if (i == 0 && TextUtils.isEmpty(thumb)) {
					thumb = entity.getSource();
				}
			}
			if (!TextUtils.isEmpty(entity.getLarge())) {
				params.add(new RequestBean("productImages[" + i + "].large", entity.getLarge()));
				if (i == 0 && TextUtils.isEmpty(thumb)) {
					thumb = entity.getLarge();
				}
			}
			if (!TextUtils.isEmpty(entity.getMedium())) {
				params.add(new RequestBean("productImages[" + i + "].medium", entity.getMedium()));
				if (i == 0 && TextUtils.isEmpty(thumb)) {
					thumb = entity.getMedium();
				}
			}
			// A server thumbnail is sent as thumbnail only for images without a local file; for
			// uploaded local files, the upload response saved into thumbnail is sent as local
			// below.
			if (!TextUtils.isEmpty(entity.getThumbnail()) && TextUtils.isEmpty(entity.getLocalFile())) {
				params.add(new RequestBean("productImages[" + i + "].thumbnail", entity.getThumbnail()));
				if (i == 0 && TextUtils.isEmpty(thumb)) {
					thumb = entity.getThumbnail();
				}
			}
			if (!TextUtils.isEmpty(entity.getTitle())) {
				params.add(new RequestBean("productImages[" + i + "].title", entity.getTitle()));
			}
			if (!TextUtils.isEmpty(entity.getOrder())) {
				params.add(new RequestBean("productImages[" + i + "].order", entity.getOrder()));
			}
			if (!TextUtils.isEmpty(entity.getLocalFile()) && !TextUtils.isEmpty(entity.getThumbnail())) {

				params.add(new RequestBean("productImages[" + i + "].local", entity.getThumbnail()));
			}
		}

		// id and full_name are sent only when updating an existing product.
		if (good != null) {
			params.add(new RequestBean("id", String.valueOf(goodDetail.getId())));
			params.add(new RequestBean("full_name", goodDetail.getFullName()));
		}
		params.add(new RequestBean("sn", goodDetail.getSn() == null ? "" : goodDetail.getSn()));
		params.add(new RequestBean("name", goodDetail.getName()));
		params.add(new RequestBean("unit", goodDetail.getUnit()));
		// The detail image string, not the description text field, is sent as descriptionapp.
		params.add(new RequestBean("descriptionapp", getUrl));
		// An empty weight field is sent as 0.0; otherwise the text is parsed and passed through
		// Utils.FormatPrice.
		params.add(new RequestBean("weight", TextUtils.isEmpty(jizhonog_ed.getText().toString()) ? 0.0 : Utils.FormatPrice(Double.parseDouble
				(jizhonog_ed.getText().toString()))));

		// The product category must be non-null here; the tenant category is optional.
		params.add(new RequestBean("productCategoryId", "" + goodDetail.getProductCategory().getId()));
		if (goodDetail.getProductCategoryTenant() != null)
			params.add(new RequestBean("productCategoryTenantId", "" + goodDetail.getProductCategoryTenant().getId()));
		params.add(new RequestBean("price", nf.format(goodDetail.getPrice())));
		params.add(new RequestBean("stock", String.valueOf(goodDetail.getStock())));
		params.add(new RequestBean("wholePrice", nf.format(goodDetail.getWholePrice())));
		if (goodDetail.getMemberPrices() != null) {
			for (int i = 0; i < goodDetail.getMemberPrices().size(); i++) {
				params.add(new RequestBean("memberPrice_" + goodDetail.getMemberPrices().get(i).getMemberRank().getId(),
						nf.format(goodDetail.getMemberPrices().get(i).getPrice())));
			}
		}
		params.add(new RequestBean("barcode", goodDetail.getBarcode()));
		params.add(new RequestBean("marketPrice", nf.format(goodDetail.getMarketPrice())));
		params.add(new RequestBean("fee", nf.format(goodDetail.getFee())));
		params.add(new RequestBean("minReserve", "1"));
		params.add(new RequestBean("brandId", ""));
		// Only the button that set selectIndex to 1 sends isMarketable as true.
		params.add(new RequestBean("isMarketable", selectIndex==1?String.valueOf(true):String.valueOf(false)));
		params.add(new RequestBean("_isMarketable", String.valueOf(true)));
		params.add(new RequestBean("isList", String.valueOf(true)));
		params.add(new RequestBean("_isList", String.valueOf(true)));
		params.add(new RequestBean("_isTop", String.valueOf(false)));
		params.add(new RequestBean("_isGift", String.valueOf(false)));
		params.add(new RequestBean("memo", ""));
		params.add(new RequestBean("type", "0"));
		if (goodDetail.getTags() != null && goodDetail.getTags().size() > 0) {
			for (TagsEntity tag : goodDetail.getTags()) {
				// Only tag ids 2 and 5 are sent, each as a repeated tagIds entry.
				if (tag.getId() == 2 || tag.getId() == 5) {
					params.add(new RequestBean("tagIds", "" + tag.getId()));
				}
			}
		}
        // Spec parameters are sent only in spec mode. Titles pair with ids 1 and 2, and each
        // product adds one set of repeated specification_* keys in row order.
        if(holder.linear_price.getVisibility() != View.VISIBLE){
			List<GoodDetailEntity> products = goodDetail.getProducts();
			if (products != null && products.size() > 0) {

				if (spec1 != null && spec1.length() > 0) {
					params.add(new RequestBean("specificationIds", "1"));
					params.add(new RequestBean("specificationTitles", spec1));
				}
				if (spec2 != null && spec2.length() > 0) {
					params.add(new RequestBean("specificationIds", "2"));
					params.add(new RequestBean("specificationTitles", spec2));
				}
				for (GoodDetailEntity model : products) {
					// Only products with an id above 0 contribute specificationProductIds.
					if(model.getId()>0)
					params.add(new RequestBean("specificationProductIds", String.valueOf(model.getId())));
					if (!spec1.equals("") && !TextUtils.isEmpty(model.getName())) {
						params.add(new RequestBean("specification_1", model.getName()));
					}
					if (!spec2.equals("")&&!TextUtils.isEmpty(model.getColor())) {
						params.add(new RequestBean("specification_2", model.getColor()));
					}
					params.add(new RequestBean("specification_price", nf.format(model.getPrice())));
					params.add(new RequestBean("specification_market_price", String.valueOf(model.getMarketPrice())));
					params.add(new RequestBean("specification_stock", String.valueOf(model.getStock())));
					params.add(new RequestBean("specification_barcode", model.getBarcode()));
				}

			}
		}
        Gson gson = new Gson();
        gson.toJson(params);
		// Captured in a final local so the success callback can return it.
		final String thumbnail = thumb;
		new XRequest(this, "member/product/" + (good == null ? "save.jhtml" : "update.jhtml"), "POST", params)
				.setOnRequestListener(new HttpRequest.OnRequestListener() {
					@Override
					public void onSuccess(BaseActivity activity, String result) {
						// On success the summary is returned to the caller and the screen closes;
						// on failure the progress dialog is hidden so the user can submit again.
						setResult(thumbnail);
						finish();
					}

					@Override
					public void onFail(BaseActivity activity, int error) {
						activity.showToast("保存失败，请重试");
						removeProgressDialog();
					}
				}).execute();

	}

	/**
	 * Builds the result intent. A new product gets a fresh GoodEntity, while an edit also echoes
	 * the list position received at start. Name, price, market price, stock and the chosen
	 * thumbnail are copied from goodDetail.
	 */
	private void setResult(String thumbnail) {
		Intent intent = new Intent();
		if (good == null)
			good = new GoodEntity();
		else
			intent.putExtra("position", position);

		good.setFullName(goodDetail.getName());
		good.setPrice(goodDetail.getPrice());
		good.setMarketPrice(goodDetail.getMarketPrice());
		good.setStock(goodDetail.getStock());
		good.setThumbnail(thumbnail);
		intent.putExtra("good", good);
		setResult(RESULT_OK, intent);
	}

	/**
	 * Walks adapter items by index, one request at a time, and ends in commit. A local file is
	 * compressed on a worker thread when flagged, uploaded, and its response stored as thumbnail
	 * before moving on. Items with only remote URLs are skipped. The placeholder has no fields, so
	 * it commits at once. Example: [local A, remote B, placeholder] uploads A, skips B, then
	 * commits.
	 */
	private void uploadImage(final int index, final ProductImagesEntity image) {
		if (!TextUtils.isEmpty(image.getLocalFile())) {
			new Thread() {
				@Override
				public void run() {
					String str;
					if (image.isNeedCompress()) {
						// Compression runs off the UI thread; an empty result aborts the chain
						// with a message.
						str = PhotoHelper.zipImg(GoodsEditorActivity.this, image.getLocalFile(), index);
					} else {
						str = image.getLocalFile();
					}
					final String finalStr = str;
					// Returns to the UI thread for the toast, the dialog and the upload request.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (TextUtils.isEmpty(finalStr)) {
								showToast("图片压缩失败！");
								removeProgressDialog();
								return;
							}

							Map<String, Object> p = new HashMap<>();
							p.put("file", new File(finalStr));
							reqListener = new BaseRequestListener<String>() {
								@Override
								public void success(String e) {
									image.setThumbnail(e);
									int next = index + 1;
									// After the last item, the chain commits; otherwise it
									// recurses to the next index.
									if (next < adapter.getItems().size()) {
										uploadImage(next, adapter.getItems().get(next));
									} else {
										commit();
									}
								}

								@Override
								public void fail(int error) {

									// Any upload failure stops the chain before commit, so nothing
									// is saved.
									removeProgressDialog();
									showToast("上传图片失败,请重试");
								}

							};
							new XRequest(GoodsEditorActivity.this, "file/upload_to_temp.jhtml", "FILE", p).setOnRequestListener(reqListener)
									.execute();
						}
					});

				}
			}.start();

		} else {
			// An item with neither a local file nor any URL ends the chain and commits.
			if (TextUtils.isEmpty(image.getThumbnail()) && TextUtils.isEmpty(image.getSource()) && TextUtils.isEmpty(image.getLarge())
					&& TextUtils.isEmpty(image.getMedium())) {
				commit();
			} else {
				int next = index + 1;
				if (next < adapter.getCount()) {
					uploadImage(next, adapter.getItems().get(next));
				} else {
					commit();
				}

			}
		}

	}

	/**
	 * Validates the form, rejects duplicate spec combinations, then shows progress and starts the
	 * upload chain at index 0, which ends in commit.
	 */
	private void submit() {

		String err = getInputValue();
		if (!TextUtils.isEmpty(err)) {
			showToast(err);
		} else if (adapter.getCount() > 0) {
			boolean isRepeat = false;
			Set<String> setValue = new HashSet<String>();
			List<GoodDetailEntity> product = goodDetail.getProducts();
			// Each product gets the key "spec1value/spec2value", with an unused dimension's part
			// left empty. Example: two rows both "Red" with spec2 unused give "Red/" twice, and
			// submission stops.
			if (!spec1.equals("") || !spec2.equals("")) {
				if (product != null && product.size() > 0) {
					for (GoodDetailEntity goodDetailEntity : product) {
						String modelName = "", modelColor = "";
						if (!spec1.equals("")) {
							modelName = goodDetailEntity.getName();
						}
						if (!spec2.equals("")) {
							modelColor = goodDetailEntity.getColor();
						}
						if (!setValue.contains(modelName + "/" + modelColor)) {
							setValue.add(modelName + "/" + modelColor);
						} else {
							showToast("不能添加重复的商品！");
							isRepeat = true;
							break;
						}

					}
				}
			}
			if (!isRepeat) {
				showProgressDialog();
				// The adapter has at least one tile here because of the getCount() check above.
				uploadImage(0, adapter.getItems().get(0));
			}
		}
	}

	/**
	 * Fetches the product by the id of the passed-in good. Success replaces goodDetail and refills
	 * the form, while failure closes the screen.
	 */
	private void getGoodsDetail() {
		Map<String, Object> p = new HashMap<>();
		p.put("id", good.getId());
		new XRequest(this, "member/product/view.jhtml", "GET", p).setOnRequestListener(new BaseRequestListener<GoodDetailEntity>() {
			@Override
			public void success(GoodDetailEntity g) {
				goodDetail = g;
				refreshUI();
			}

			@Override
			public void fail(int error) {
				showToast("获取商品详情失败,请重试");
				removeProgressDialog();
				finish();
			}

		}).execute();

	}

	private void refreshUI() {
		if (goodDetail != null) {
			images.clear();
			// Server images replace the grid contents, and a placeholder is added only if there is
			// room.
			images.addAll(goodDetail.getProductImages());
			if (images.size() < GoodsConfigs.MAX_IMAGE_COUNT) {
				images.add(ProductImagesEntity.DEFAULT);
			}
			adapter.setItems(images, false);
			holder.name.setText(goodDetail.getName());

			jizhonog_ed.setText(goodDetail.getWeight() + "");

			if(goodDetail.getDescriptionapp()==null||goodDetail.getDescriptionapp().length()==0){
				goods_ms_isAdd_tv.setText("未添加");
			}else {
				String[] desc = goodDetail.getDescriptionapp().split("@");
				if(desc!=null) {
					goods_ms_isAdd_tv.setText("已添加"+desc.length+"张图片");
				}else{
					goods_ms_isAdd_tv.setText("未添加");
				}
			}
            getUrl = goodDetail.getDescriptionapp();
			holder.desc.setText(goodDetail.getDescriptionapp());
			holder.unit.setText(goodDetail.getUnit());
			// Wholesale price is shown as the raw double text, e.g. "12.0", unlike sale and market
			// prices, which go through Utils.FormatPrice2String.
			holder.wholesale_pirce.setText(String.valueOf(goodDetail.getWholePrice()));
			if (goodDetail.getMemberPrices() != null && goodDetail.getMemberPrices().size() > 0) {
				holder.check_member.setChecked(true);
			}
			holder.sale_price.setText(Utils.FormatPrice2String(goodDetail.getPrice()));
			holder.stock.setText(String.valueOf(goodDetail.getStock()));
			holder.market_price.setText(Utils.FormatPrice2String(goodDetail.getMarketPrice()));
			if (!TextUtils.isEmpty(goodDetail.getBarcode())) {
				holder.sn.setText(goodDetail.getBarcode());
			}
			// Shows the allocated stock field only when the product has nonzero allocated stock.
			setAllocatedStock(goodDetail, holder.allowcate_stack, holder.left_hint, holder.right_hint);
			// A product without a specification list loads in single-price mode.
			if (goodDetail.getSpecification() == null || goodDetail.getSpecification().isEmpty()) {
				holder.linear_price.setVisibility(View.VISIBLE);
			} else {
				holder.linear_price.setVisibility(View.GONE);
				if (goodDetail.getSpecification() != null) {
					for (SpecEntity spec : goodDetail.getSpecification()) {
						// Specification id 1 supplies the first title, and any other id supplies
						// the second.
						if (spec.id == 1L)
							spec1 = spec.title;
						else
							spec2 = spec.title;
					}
					holder.spec
							.setText(spec1 + (TextUtils.isEmpty(spec1) || TextUtils.isEmpty(spec2) ? "" : "/") + spec2);
					holder.add_model.setVisibility(View.VISIBLE);
				}

				// The base row is built from goodDetail itself, then one row per product, each
				// indexed by the current child count.
				addModelView(goodDetail, -1);

				for (GoodDetailEntity good : goodDetail.getProducts())
					addModelView(good, holder.linear_model.getChildCount());
			}
			holder.linear_other_info.setVisibility(View.VISIBLE);
			if (goodDetail.getProductCategoryTenant() != null) {
				holder.tenant_category.setText(goodDetail.getProductCategoryTenant().getName());
			}
			holder.profit.setText(String.valueOf(goodDetail.getFee()));
			// Only the first two tags are read. Id 2 checks check_is_new, and any other id checks
			// check_recommend.
			if (goodDetail.getTags() == null) {
				holder.check_is_new.setChecked(false);
				holder.check_recommend.setChecked(false);
			} else {
				if (goodDetail.getTags() != null && goodDetail.getTags().size() > 0) {
					if (goodDetail.getTags().size() == 1) {
						if (goodDetail.getTags().get(0).getId() == 2)
							holder.check_is_new.setChecked(true);
						else
							holder.check_recommend.setChecked(true);
					} else if (goodDetail.getTags().size() == 2) {
						if (goodDetail.getTags().get(0).getId() == 2)
							holder.check_is_new.setChecked(true);
						else
							holder.check_recommend.setChecked(true);
						if (goodDetail.getTags().get(1).getId() == 2)
							holder.check_is_new.setChecked(true);
						else
							holder.check_recommend.setChecked(true);
					}
				}
			}

		}

	}

	/**
	 * Shows the value and both hint labels only when allocated stock is nonzero; otherwise all
	 * three are hidden.
	 */
	private void setAllocatedStock(GoodDetailEntity g, TextView stack, TextView left, TextView right) {
		if (g.getAllocatedStock() != 0) {
			stack.setText(String.valueOf(g.getAllocatedStock()));
			stack.setVisibility(View.VISIBLE);
			left.setVisibility(View.VISIBLE);
			right.setVisibility(View.VISIBLE);
		} else {
			stack.setVisibility(View.GONE);
			left.setVisibility(View.GONE);
			right.setVisibility(View.GONE);
		}
	}

	/**
	 * Views of the main form, filled by findViewHolder in onCreate.
	 */
	public static class Holder {
		CheckBox check_recommend, check_is_new, check_member;
		LinearLayout linear_member_price, linear_price;
		TextView tenant_category, add_model, spec, allowcate_stack, right_hint, left_hint;
		CustomGridView gridview;
		EditText name, market_price, wholesale_pirce, profit, stock;
		EditText desc, unit, sale_price, sn;
		LinearLayout linear_model;
		LinearLayout linear_other_info;

	}

	/**
	 * Views of one spec row, looked up again from the row view each time they are needed.
	 */
	public static class SpecHolder {
        EditText spec1, spec2, market, price, stock, sn,jizhonog_ed_new;
		View spec_layout2, spec_layout1;
		TextView allowcate_stack, right_hint, left_hint, spec_text1, spec_text2, model_id;
	}

	/**
	 * Reloads the product from the server when editing; does nothing for a new product.
	 */
	public void refresh() {
		if (good != null)
			getGoodsDetail();

	}

}

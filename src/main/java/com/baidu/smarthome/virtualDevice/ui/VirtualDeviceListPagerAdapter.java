/*
 * Builds and serves the pages of the device grid for a ViewPager. buildPages copies the device
 * list into devices, which the click listeners share and DeleteResultListener edits, and inflates
 * one page per six slots. Slots are filled with devices, then one add-device slot, and the rest
 * are hidden; updatePages installs these pages, and instantiateItem serves them. refreshItems only
 * restyles existing pages for the current edit mode. The add flow runs from tryAddDevice through
 * an optional tips dialog, gated by a shared preference, to the scan activity. Most methods
 * dereference the weakly held fragment directly, so they require it to still be present.
 */
package com.baidu.smarthome.virtualDevice.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.router.R;
import com.baidu.router.RouterApplication;
import com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleMsgTwoBtn;
import com.baidu.router.util.Assert;
import com.baidu.smarthome.framework.action.PrioritySequenceQueueActionSet;
import com.baidu.smarthome.ui.ScanDeviceActivity;
import com.baidu.smarthome.util.SmartHomeUtil;
import com.baidu.smarthome.virtualDevice.AbstractVirtualDevice;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

class VirtualDeviceListPagerAdapter extends PagerAdapter {

    Context context;
    /**
     * Shared with the item listeners. buildPages refills it in place, so listeners holding the
     * adapter always see the current list object.
     */
    List<AbstractVirtualDevice> devices;
    /**
     * The pages currently served to the pager; replaced as a whole by updatePages.
     */
    private List<View> pageViews;
    WeakReference<VirtualDeviceListFragment> fragmentRef;
    private PrioritySequenceQueueActionSet actionQueue = new PrioritySequenceQueueActionSet();

    public VirtualDeviceListPagerAdapter(Context context,
            VirtualDeviceListFragment fragment) {
        this.context = context;
        devices = new ArrayList<AbstractVirtualDevice>();
        pageViews = new ArrayList<View>();
        fragmentRef = new WeakReference<VirtualDeviceListFragment>(fragment);
    }

    // Picks the icon for the device type, with a different variant in normal and edit mode
    private int getIconRes(AbstractVirtualDevice device) {
        // Read live from the activity on every call, so refreshItems can restyle icons after a
        // mode change.
        boolean isNormal = ((VirtualDeviceListActivity) fragmentRef.get()
                .getActivity()).mEditMode == VirtualDeviceListActivity.VIEW_MODE;
        int iconRes = 0;
        switch (device.mType) {
            case 1:
                iconRes = isNormal ? R.drawable.smarthome_page_light
                        : R.drawable.smarthome_page_light_edit;
                break;
            case 2:
                iconRes = isNormal ? R.drawable.smarthome_page_outlet
                        : R.drawable.smarthome_page_outlet_edit;
                break;
            case 3:
                iconRes = isNormal ? R.drawable.smarthome_page_air_detector
                        : R.drawable.smarthome_page_air_detector_edit;
                break;
            case 4:
                iconRes = isNormal ? R.drawable.smarthome_page_air_cleaner
                        : R.drawable.smarthome_page_air_cleaner_edit;
                break;
            // Unknown types go through Assert.assertOnly and fall through to return 0 as the
            // resource id.
            default:
                Assert.assertOnly("virtual device type is not illegal: "
                        + device.mType);
                break;
        }
        return iconRes;
    }

    /**
     * Entry point of the add flow. Without Wi-Fi, as judged by checkIfWifiEnable, only a toast is
     * shown. With Wi-Fi, the tips dialog appears while the need_tips preference is still true;
     * otherwise the scan screen opens directly.
     */
    final void tryAddDevice() {
        if (SmartHomeUtil.checkIfWifiEnable(context)) {
            if (shouldShowTips()) {
                showTipsDialog();
            } else {
                startScanActivity();
            }
        } else {
            Toast.makeText(context, R.string.smarthome_toast_add_device_wifi_check,
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void showTipsDialog() {
        DialogFragmentStyleTitleMsgTwoBtn dialog = DialogFragmentStyleTitleMsgTwoBtn
                .build(fragmentRef.get().getActivity());
        dialog.setTitle(context.getString(R.string.smarthome_dialog_add_device_tip));
        dialog.setMessage(context
                .getString(R.string.smarthome_dialog_add_device_tip_msg));
        dialog.setButtonTextLeft(context
                .getString(R.string.smarthome_dialog_add_device_tip_left_button));
        dialog.setButtonTextRight(context
                .getString(R.string.smarthome_dialog_add_device_tip_right_button));
        // WifiTipsDialogListener opens the scan screen for either button; only the left one also
        // clears need_tips.
        dialog.setOnButtonClickListener(new WifiTipsDialogListener(this));
        dialog.show();
    }

    final void startScanActivity() {
        Intent intent = new Intent(context, ScanDeviceActivity.class);
        // Started from the activity so that its onActivityResult receives request code
        // NEED_REFRESH_REQUEST_TOKEN.
        fragmentRef.get().getActivity()
                .startActivityForResult(intent, SmartHomeUtil.NEED_REFRESH_REQUEST_TOKEN);
    }

    /**
     * Writes need_tips=false to the private ihome_share_file preferences with a synchronous
     * commit, so shouldShowTips returns false from then on.
     */
    final void markTipsShown() {
        fragmentRef
                .get()
                .getActivity()
                .getSharedPreferences("ihome_share_file",
                        Context.MODE_PRIVATE).edit()
                .putBoolean("need_tips", false)
                .commit();
    }

    /**
     * Defaults to true, so the tips dialog appears on every add until markTipsShown has run once.
     */
    private boolean shouldShowTips() {
        return fragmentRef
                .get()
                .getActivity()
                .getSharedPreferences("ihome_share_file",
                        Context.MODE_PRIVATE)
                .getBoolean("need_tips", true);
    }

    public int getDeviceCount() {
        return devices != null ? devices.size() : 0;
    }

    /**
     * buildPages and refreshItems look up containers tagged "0" through "5" on each page, one for
     * each slot counted here.
     */
    public static final int DEVICE_COUNT_PER_PAGE = 6;

    /**
     * Copies the argument into devices and returns freshly inflated pages without installing them;
     * updatePages does that. Because this.devices is cleared before the copy, the argument must be
     * a different list object.
     */
    public List<View> buildPages(List<AbstractVirtualDevice> devices) {
        VirtualDeviceListActivity activity = (VirtualDeviceListActivity) fragmentRef
                .get().getActivity();
        this.devices.clear();
        this.devices.addAll(devices);
        // Each name's width is capped at half the screen width minus 30dp. For example, a
        // 1080px-wide screen at density 3 gives 540 - 90 = 450px.
        int width = activity.getWindowManager().getDefaultDisplay().getWidth() / 2;
        int padding = (int) (30 * context.getResources()
                .getDisplayMetrics().density);
        List<View> pageViews = new ArrayList<View>();
        LayoutInflater inflater = LayoutInflater.from(RouterApplication
                .getInstance());
        final int deviceListSize = devices.size();
        // Integer division plus one always leaves room for the add slot. 0 devices give 1 page
        // holding only the add slot; 5 give 1 page; 6 give 2 pages, with the add slot first on
        // page two.
        final int pageCount = deviceListSize / DEVICE_COUNT_PER_PAGE + 1;

        for (int i = 0; i < pageCount; ++i) {
            View page = inflater.inflate(R.layout.smart_home_virtual_device_page,
                    null);
            pageViews.add(page);
            for (int j = 0; j < DEVICE_COUNT_PER_PAGE; ++j) {
                ViewGroup container = (ViewGroup) page.findViewWithTag(j + "");
                // Flat index across pages: on page i=1, slot j=2 maps to device 8.
                int deviceIndex = i * DEVICE_COUNT_PER_PAGE + j;
                if (deviceIndex < deviceListSize) {
                    container.setVisibility(View.VISIBLE);
                    final AbstractVirtualDevice device = devices
                            .get(deviceIndex);
                    ImageView icon = (ImageView) container
                            .findViewById(R.id.smarthome_device_icon);
                    // The device is stored as the icon's tag so refreshItems can later recognise
                    // device slots and recompute their icons.
                    icon.setTag(device);
                    icon.setImageResource(getIconRes(device));
                    icon.setOnClickListener(new DeviceItemClickListener(this,
                            device));
                    icon.setOnLongClickListener(new ViewModeLongClickListener(
                            this, activity));
                    TextView name = (TextView) container
                            .findViewById(R.id.smarthome_device_name);
                    name.setText(device.getName());
                    name.setMaxWidth(width - padding);
                    // This button opens the rename dialog and is visible only in edit mode; GONE
                    // removes it from the layout in view mode.
                    final ImageView deleteView = (ImageView) container
                            .findViewById(R.id.smarthome_device_rename);
                    deleteView.setOnClickListener(new RenameClickListener(this,
                            device, name));
                    if (activity.mEditMode == VirtualDeviceListActivity.EDIT_MODE) {
                        deleteView.setVisibility(View.VISIBLE);
                    } else {
                        deleteView.setVisibility(View.GONE);
                    }
                } else if (deviceIndex == deviceListSize) {
                    container
                            .setVisibility(activity.mEditMode == VirtualDeviceListActivity.EDIT_MODE
                                    ? View.INVISIBLE : View.VISIBLE);
                    ImageView icon = (ImageView) container
                            .findViewById(R.id.smarthome_device_icon);
                    // The "ADD" tag is how refreshItems tells this slot apart from device slots
                    // and empty slots.
                    icon.setTag("ADD");
                    icon.setImageResource(R.drawable.smarthome_device_add);
                    icon.setOnClickListener(new AddDeviceClickListener(this));
                    TextView name = (TextView) container
                            .findViewById(R.id.smarthome_device_name);
                    name.setText("添加设备");
                } else {
                    // Remaining slots are INVISIBLE rather than GONE, so the occupied slots keep
                    // their grid positions.
                    container.setVisibility(View.INVISIBLE);
                }
            }
        }
        return pageViews;
    }

    /**
     * Restyles the already-built pages for the current edit mode without rebuilding them. It
     * updates device icons and rename button visibility, and hides or shows the add slot. Because
     * getItemPosition returns POSITION_NONE, the final notifyDataSetChanged makes the pager fetch
     * every page again.
     */
    public void refreshItems() {
        VirtualDeviceListActivity activity = (VirtualDeviceListActivity) fragmentRef
                .get().getActivity();
        for (View page : pageViews) {
            ViewGroup parent = (ViewGroup) page;
            for (int i = 0; i < DEVICE_COUNT_PER_PAGE; ++i) {
                ViewGroup container = (ViewGroup) parent.findViewWithTag(i
                        + "");
                ImageView icon = (ImageView) container.findViewById(R.id.smarthome_device_icon);
                Object tag = icon.getTag();
                if (tag instanceof AbstractVirtualDevice) {
                    icon.setImageResource(getIconRes((AbstractVirtualDevice) tag));
                    ImageView deleteView = (ImageView) container
                            .findViewById(R.id.smarthome_device_rename);
                    deleteView
                            .setVisibility(activity.mEditMode == VirtualDeviceListActivity.EDIT_MODE
                                    ? View.VISIBLE : View.GONE);
                } else {
                    // Slots after the add button are empty; stop on this page
                    if (!"ADD".equals(tag)) {
                        break;
                    }
                    container
                            .setVisibility(activity.mEditMode == VirtualDeviceListActivity.EDIT_MODE
                                    ? View.INVISIBLE : View.VISIBLE);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Changes pageViews without calling notifyDataSetChanged, so the pager has to be notified
     * separately before it shows the new pages.
     */
    public void updatePages(List<AbstractVirtualDevice> devices) {
        pageViews.clear();
        pageViews.addAll(buildPages(devices));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removal is skipped while no pages are held.
        if (!pageViews.isEmpty()) {
            container.removeView((View) object);
        }
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and re-instantiate every page on each
        // notifyDataSetChanged, which is how rebuilt or restyled pages take effect.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Pages are prebuilt, so this only attaches the stored view. It must not still have a
        // parent, which is why destroyItem removes it from the container.
        View view = pageViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view itself is the key object that instantiateItem returns.
        return view == object;
    }
}

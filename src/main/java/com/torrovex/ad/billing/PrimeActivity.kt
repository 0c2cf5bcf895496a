/*
 * Shows the purchase screen for a one-time unlock and a yearly subscription, and redirects any
 * plain PrimeActivity to PrimeActivityNew. onCreate binds the layout, sets up a horizontally
 * snapping carousel, registers two receivers and creates a BillingManager with this activity as
 * listener. A tap on either purchase row starts a PurchaseFlowTask, connecting first if needed,
 * and shows a loading dialog. After billing setup finishes, a restore task is started with this
 * activity as listener. Purchase results set the prime flags in LauncherPrefs, and price replies
 * update the yearly row's text and save the price through LauncherHelper.
 */
package com.torrovex.ad.billing

import app.background.task.ActionClickListener
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import app.billing.BillingListener
import app.billing.BillingManager
import app.billing.ItemSpacingDecoration as PrimeItemDecoration
import app.billing.PrimeReceiver
import app.billing.PrimeScrollListener as PrimeSnapScrollListener
import app.billing.PurchaseFlowTask
import app.billing.RestorePurchasesTask
import app.billing.SubsRestoreTask
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener
import org.json.JSONObject
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.welrovan.oreo.R
import com.torrovex.launcher.databinding.ActivityPrimeS20Binding
import com.torrovex.launcher.setting.LauncherPrefs
import com.torrovex.launcher.util.OsUtil
import com.umeng.analytics.MobclickAgent
import com.welrovan.util.LauncherHelper
import app.prefs.PrefsManager
import app.launcher.TaskRunner
import ui.SystemBarUtils

open class PrimeActivity : AppCompatActivity(), BillingListener, View.OnClickListener,
    SkuDetailsResponseListener, ProductDetailsResponseListener {
    companion object {
        val DEFAULT_FLAG = 0

        /**
         * Always launches PrimeActivityNew, never this base class, as a new task so that a
         * non-activity context can start it; a launch failure is printed instead of thrown.
         */
        fun startPrimeActivity(context: Context) {
            val thisIntent = Intent()
            thisIntent.setComponent(
                ComponentName(context, PrimeActivityNew::class.java)
            )
            thisIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            kotlin.runCatching {
                context.startActivity(thisIntent)
            }.exceptionOrNull()?.printStackTrace()
        }
    }


    /**
     * Created in onCreate only after the redirect check; the click and setup callbacks assert it
     * is non-null, so they rely on onCreate having got past that check.
     */
    @JvmField
    var billingManager: BillingManager? = null
    /**
     * Registered for the receiver_finish action in onCreate and unregistered in onDestroy.
     */
    private val finishReceiver = PrimeReceiver(this, 1)
    /**
     * Created and registered only after the redirect check, so it stays null for a redirected
     * instance, and onDestroy then skips it.
     */
    private var purchaseFailReceiver: PrimeReceiver? = null
    private lateinit var oneTimeBuyContainer: View
    private lateinit var yearSubContainer: View
    private var yearSubTextView: TextView? = null
    /**
     * Shown on each purchase-row tap in onClick and cleared by dismissDialog, which a back press
     * tries first.
     */
    private var loadingDialog: AlertDialog? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Any instance that is not PrimeActivityNew only forwards to PrimeActivityNew and
        // finishes, so the rest of onCreate always runs on the subclass and its binding.
        if (this !is PrimeActivityNew){
            val thisIntent = Intent()
            thisIntent.setComponent(
                ComponentName(this, PrimeActivityNew::class.java)
            )
            thisIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            kotlin.runCatching {
                startActivity(thisIntent)
            }.exceptionOrNull()?.printStackTrace()
            finish()
            return
        }
        // The check above guarantees that this cast succeeds.
        val activityNew = this as PrimeActivityNew
        activityNew.binding =
            DataBindingUtil.setContentView<ActivityPrimeS20Binding>(activityNew, R.layout.activity_prime_s20)
        activityNew.binding.root.postDelayed(androidx.core.app.PostedCallback(activityNew, 27), 100L)
        activityNew.binding.recyclerView.addItemDecoration(PrimeItemDecoration(activityNew))
        // PagerSnapHelper together with a horizontal LinearLayoutManager makes the carousel settle
        // on one item per fling; the scroll listener gets both so it can see which item is
        // snapped.
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(activityNew.binding.recyclerView)
        val layoutManager = LinearLayoutManager(activityNew, LinearLayoutManager.HORIZONTAL, false)
        activityNew.binding.recyclerView.layoutManager = layoutManager
        activityNew.binding.recyclerView.addOnScrollListener(
            PrimeSnapScrollListener(snapHelper, activityNew, layoutManager)
        )
        SystemBarUtils.applyInsets(activityNew.binding.root, true)
        SystemBarUtils.setupStatusBar(window)
        SystemBarUtils.setupNavigationBar(window)

        // With RECEIVER_NOT_EXPORTED, receiver_finish broadcasts are accepted only from this app;
        // a failed registration is swallowed, and the screen then runs without that receiver.
        val mIntentFilter = IntentFilter()
        mIntentFilter.addAction("receiver_finish")
        try {
            ContextCompat.registerReceiver(this, finishReceiver, mIntentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
        } catch (e: Exception) {
        }

        // Drops the window background so that only the bound layout draws behind the content.
        window.setBackgroundDrawable(null)

        // Must run after setContentView, because it looks up the purchase rows with non-null
        // assertions.
        setBuyContainerListener()

        // The activity is both the context and the BillingListener, so
        // onBillingClientSetupFinished and onPurchasesUpdated are called back here.
        billingManager = BillingManager(this, this)

        // 注册购买失败 receiver
        purchaseFailReceiver = PrimeReceiver(this, 0)
        // Unlike the finish receiver, this registration is not wrapped in try, so a failure here
        // propagates out of onCreate.
        ContextCompat.registerReceiver(
            this,
            purchaseFailReceiver,
            IntentFilter("com.welrovan.oreo.SEND_PURCHASE_FAIL_INTENT"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    /**
     * 是否关闭loadingDeal弹窗
     */
    fun dismissDialog(): Boolean {
        // Returns true only when a showing dialog was dismissed; a finishing or destroyed activity
        // returns false, so no window call is made on it.
        if (this.isFinishing) return false
        if (this.isDestroyed) return false
        if (loadingDialog?.isShowing == true) {
            loadingDialog?.dismiss()
            loadingDialog = null
            return true
        }
        return false
    }


    override fun onBackPressed() {
        // Back first closes the loading dialog, and leaves the screen only when no dialog is
        // showing.
        if (dismissDialog()) return
        super.onBackPressed()
    }


    private fun setBuyContainerListener() {
        // A layout without either container crashes here because of the assertions; the text view
        // and the close button are optional.
        oneTimeBuyContainer = findViewById<View>(R.id.one_time_buy_container)!!
        yearSubContainer = findViewById<View>(R.id.year_sub_container)!!
        yearSubTextView = findViewById(R.id.year_sub_textview)
        yearSubTextView?.setSelected(true)

        // If reading fails, the saved price is removed through removeKeyLater and priceText stays
        // empty, so the row keeps its layout text; a saved "$9.99" becomes "Yearly plan:
        // $9.99/year".
        var priceText = ""
        try {
            priceText = PrefsManager.getInstance(this).run {
                getString(
                    PrefsManager.getPreferencesName(this@PrimeActivity),
                    "pref_year_sub_price",
                    ""
                ).orEmpty()
            }
        } catch (e: Exception) {
            PrefsManager.getInstance(this).run {
                removeKeyLater(PrefsManager.getPreferencesName(this@PrimeActivity), "pref_year_sub_price")
            }
        }
        if (!TextUtils.isEmpty(priceText)) {
            yearSubTextView?.text =  "Yearly plan: $priceText/year"
        }

        val closeButton = findViewById<View>(R.id.close)
        if (closeButton != null) {
            closeButton.setOnClickListener(ActionClickListener(this, 7))
        }

        // Both rows go to onClick, which branches on the view id.
        oneTimeBuyContainer.setOnClickListener(this)
        yearSubContainer.setOnClickListener(this)
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.one_time_buy_container -> {
                // Prime users get a toast and an early return, so no flow starts and no loading
                // dialog appears.
                if (OsUtil.isPrimeUser(this)) {
                    Toast.makeText(this, R.string.prime_user, Toast.LENGTH_LONG).show()
                    return
                }
                // The one-time key is bought as an inapp product; the task runs now if the client
                // is connected, otherwise it is passed to startConnection.
                val purchaseFlowTask = PurchaseFlowTask(billingManager!!,
                    "oreo_o_prime_key",
                    "inapp"
                )
                if (billingManager!!.connected) {
                    purchaseFlowTask.run()
                } else {
                    billingManager!!.startConnection(
                        purchaseFlowTask
                    )
                }
            }
            R.id.year_sub_container -> {
                if (OsUtil.isPrimeUser(this)) {
                    Toast.makeText(this, R.string.prime_user, Toast.LENGTH_LONG).show()
                    return
                }
                // The yearly plan uses the subs product type with the same connect-or-run pattern.
                val purchaseFlowTask = PurchaseFlowTask(billingManager!!,
                    "o_launcher_subs_per_year",
                    "subs"
                )
                if (billingManager!!.connected) {
                    purchaseFlowTask.run()
                }
                else {
                    billingManager!!.startConnection(purchaseFlowTask) }
            }
        }

        // Reached after either row starts a flow; touches outside the dialog cannot cancel it, and
        // a back press dismisses it through dismissDialog.
        val builder = MaterialAlertDialogBuilder(this, R.style.Theme_Material3_Light_Dialog_Alert)
        builder.setView(R.layout.prime_loading_dialog)
        builder.setBackground(ColorDrawable(Color.TRANSPARENT))
        loadingDialog = builder.show()
        loadingDialog?.setCanceledOnTouchOutside(false)
        // WRAP_CONTENT size, a transparent background and a 0.3 dim show only the layout's own
        // content over a lightly dimmed screen.
        loadingDialog?.window?.let { window ->
            val layoutParams = window.attributes.apply {
                width = WindowManager.LayoutParams.WRAP_CONTENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
            }
            window.attributes = layoutParams
            window.setDimAmount(0.3F)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // The delayed task is posted on yearSubTextView, so nothing is scheduled when that view is
        // absent.
        yearSubTextView?.postDelayed(TaskRunner(this, 7), 10000L)
    }

    override fun onBillingClientSetupFinished() {
        billingManager!!.billingClient.isFeatureSupported("fff")
        // Query both products when the feature is supported, otherwise only the subscription
        if (billingManager!!.billingClient.isFeatureSupported("fff").responseCode == 0) {
            val skusList = ArrayList<String>().apply {
                add("o_launcher_subs_per_year")
            }
            // The inapp id list and the subs id list are passed separately, with this activity as
            // listener.
            val queryPurchasesTask = RestorePurchasesTask(billingManager!!,
                ArrayList<String>().apply {
                    add("oreo_o_prime_key")
                }, this, skusList
            )
            if (billingManager!!.connected) queryPurchasesTask.run()
            else billingManager!!.startConnection(queryPurchasesTask)
        } else {
            // This path checks only the yearly subscription, so the one-time key is not looked up
            // here.
            val queryPurchasesTask = SubsRestoreTask(billingManager!!,
                ArrayList<String>().apply {
                    add("o_launcher_subs_per_year")
                }, this
            )
            if (billingManager!!.connected) queryPurchasesTask.run()
            else billingManager!!.startConnection(queryPurchasesTask)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Each unregister is wrapped because a redirected instance never registered its receivers,
        // and unregisterReceiver throws for a receiver it does not know.
        try {
            unregisterReceiver(finishReceiver)
        } catch (e: Exception) {
        }
        // Null for a redirected instance, so no connection is ended then.
        billingManager?.endConnection()
        purchaseFailReceiver?.let {
            try {
                unregisterReceiver(it)
            } catch (e: Exception) {
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Matching onResume and onPause calls let the Umeng analytics SDK time this page.
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    override fun onPurchasesUpdated(list: ArrayList<*>?) {
        // A subscription match (monthly, half-year or yearly) sets both flags and stops the loop,
        // while a one-time key match sets is_purchased and keeps scanning. For example, [key,
        // yearly] writes is_purchased and then is_sub_user true, but [yearly, key] stops at
        // yearly, so is_purchased is not written.
        var purchaseSuccess = false
        var isSubscribe = false
        if (list != null && !list.isEmpty()) {
            for (i in list.indices) {
                val n = list[i] as Purchase
                if (n.products.contains("o_launcher_subs_per_month") || n.products
                        .contains("o_launcher_subs_per_half_year") || n.products
                        .contains("o_launcher_subs_per_year")
                ) {
                    purchaseSuccess = true
                    isSubscribe = true
                    break
                } else if (n.products.contains("oreo_o_prime_key")) {
                    purchaseSuccess = true
                    LauncherPrefs.putBoolean(this, "is_purchased", true)
                }
            }
        }
        if (purchaseSuccess) {
            Toast.makeText(this, R.string.prime_user, Toast.LENGTH_LONG).show()
        }
        // is_sub_user is always overwritten, so a null or empty list, or one holding only the key,
        // resets it to false; this method only ever sets is_purchased to true.
        LauncherPrefs.putBoolean(this, "is_sub_user", isSubscribe)
    }

    override fun onProductDetailsResponse(responseCodeStatus: BillingResult, productDetailsList: List<ProductDetails>) {
        if (0 == responseCodeStatus.responseCode && !productDetailsList.isNullOrEmpty()) {
            for (i in productDetailsList.indices) {
                val productDetails = productDetailsList[i]
                if (TextUtils.equals("o_launcher_subs_per_year", productDetails.productId)) {
                    val pricingList = productDetails.subscriptionOfferDetails
                    if (!pricingList.isNullOrEmpty()) {
                        // Only the first offer and its first pricing phase are read, so the price
                        // shown is whichever phase the store lists first.
                        val offerDetails = pricingList!![0]
                        if (offerDetails.pricingPhases.pricingPhaseList.size > 0) {
                            val formattedPrice = offerDetails.pricingPhases.pricingPhaseList[0].formattedPrice
                            // The year plan's row shows the store's price, as setBuyContainerListener does
                            // with the saved one.
                            runOnUiThread { yearSubTextView?.text = "Yearly plan: $formattedPrice/year" }
                            LauncherHelper.savePrimeYearPrice(this, formattedPrice)
                        }
                    }
                }
            }
        }
    }

    override fun onSkuDetailsResponse(responseCodeStatus: BillingResult, skuDetailsList: List<SkuDetails>?) {
        // This is the SkuDetails path: the price comes from the raw JSON "price" field, and an
        // empty value skips that item.
        if (0 == responseCodeStatus.responseCode && !skuDetailsList.isNullOrEmpty()) {
            for (i in skuDetailsList!!.indices) {
                val skuDetails = skuDetailsList!![i]
                // A null yearSubTextView skips the item entirely, so nothing is saved then, unlike
                // the ProductDetails path, which saves the price regardless.
                if (skuDetails != null && TextUtils.equals("o_launcher_subs_per_year", skuDetails.sku) && yearSubTextView != null) {
                    val details = JSONObject(skuDetails.originalJson)
                    if (TextUtils.isEmpty(details.optString("price"))) {
                        continue
                    }
                    LauncherHelper.savePrimeYearPrice(
                        this,
                        details.optString("price")
                    )
                    // The text is built from string resources, giving "<year>: $9.99/<one_year>",
                    // unlike the fixed English text of the ProductDetails path.
                    runOnUiThread {
                        yearSubTextView!!.text =  (resources.getString(R.string.year) + ": " + details.optString(
                            "price"
                        ) + "/" + resources.getString(R.string.one_year))
                    }
                }
            }
        }
    }
}

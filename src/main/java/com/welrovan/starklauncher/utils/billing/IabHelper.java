/*
 * Wraps the billing service, bound through its AIDL interface. startSetup binds and reports
 * whether in-app billing is supported. queryInventoryAsync and launchPurchaseFlow each claim the
 * single async slot with flagStartAsync and free it with flagEndAsync; the purchase frees it only
 * once handleActivityResult gets the matching request code. Listeners receive IabResult codes,
 * either the service's own or the helper's negative ones. dispose unbinds and clears the service,
 * the context and any pending listener.
 */
package com.welrovan.starklauncher.utils.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Base64;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

/**
 * Talks to the billing service (in-app items, API 3). One async operation runs at a time; a
 * purchase counts only when its signature verifies with the public key given.
 */
public class IabHelper {
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
	/**
	 * Negative values mark errors raised here rather than codes returned by the service.
	 */
	public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
	public static final int IABHELPER_BAD_RESPONSE = -1002;
	public static final int IABHELPER_VERIFICATION_FAILED = -1003;

	/**
	 * The application context, so holding it keeps no activity alive; dispose nulls it.
	 */
	Context mContext;
	final String mSignatureBase64;
	IInAppBillingService mService;
	ServiceConnection mServiceConn;
	/**
	 * Name of the async operation in progress, or null; read and written only through the
	 * synchronized flag methods.
	 */
	String mAsyncOperation;
	/**
	 * Request code and listener of the purchase awaiting handleActivityResult; the listener is
	 * null while none is pending.
	 */
	int mRequestCode;
	OnIabPurchaseFinishedListener mPurchaseListener;

	public interface IabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface InventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public static class IabAsyncInProgressException extends Exception {
		IabAsyncInProgressException(String message) {
			super(message);
		}
	}

	public IabHelper(Context ctx, String base64PublicKey) {
		mContext = ctx.getApplicationContext();
		mSignatureBase64 = base64PublicKey;
	}

	public void startSetup(final IabSetupFinishedListener listener) {
		mServiceConn = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				// asInterface gives null for a null binder, which leaves the response at
				// BILLING_UNAVAILABLE.
				mService = IInAppBillingService.Stub.asInterface(service);
				int response = BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE;
				try {
					// API version 3, for in-app items only.
					if (mService != null) response = mService.isBillingSupported(3, mContext.getPackageName(), "inapp");
				} catch (RemoteException e) {
					response = IABHELPER_REMOTE_EXCEPTION;
				}
				// The listener is called in every case; the caller tells success from the response
				// code.
				listener.onIabSetupFinished(new IabResult(response, "Billing setup finished."));
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				mService = null;
			}
		};
		// An explicit package, as bindService requires an explicit intent on current platforms.
		Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		if (!mContext.bindService(intent, mServiceConn, Context.BIND_AUTO_CREATE)) {
			// A failed bind leaves no connection, so dispose won't try to unbind.
			mServiceConn = null;
			listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing setup finished."));
		}
	}

	/** Reads the owned items on a worker thread and answers on the main thread. */
	public void queryInventoryAsync(final InventoryFinishedListener listener) throws IabAsyncInProgressException {
		// Throws before any thread starts when another operation holds the slot.
		flagStartAsync("refresh inventory");
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Inventory inventory = new Inventory();
				IabResult result;
				try {
					// The null continuation token asks for the first page of owned items.
					Bundle owned = mService.getPurchases(3, mContext.getPackageName(), "inapp", null);
					int response = owned.getInt("RESPONSE_CODE");
					if (response == BILLING_RESPONSE_RESULT_OK) {
						ArrayList<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
						ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
						for (int i = 0; i < data.size(); i++) {
							// Entries whose signature fails are dropped silently, so the inventory
							// holds only verified purchases, keyed by SKU.
							if (verify(data.get(i), signatures.get(i))) {
								Purchase purchase = new Purchase(data.get(i));
								inventory.mPurchaseMap.put(purchase.getSku(), purchase);
							}
						}
					}
					result = new IabResult(response, "Inventory refresh finished.");
				} catch (RemoteException | JSONException | RuntimeException e) {
					// RuntimeException: no service is bound, or the helper was disposed of.
					result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Error refreshing inventory: " + e);
				}
				// Freed on the worker before posting, so the listener can start another operation
				// right away.
				flagEndAsync();
				final IabResult finalResult = result;
				// Posted to the main looper, so listeners may touch views.
				handler.post(new Runnable() {
					@Override
					public void run() {
						listener.onQueryInventoryFinished(finalResult, inventory);
					}
				});
			}
		}).start();
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) throws IabAsyncInProgressException {
		flagStartAsync("launchPurchaseFlow");
		try {
			// extraData becomes the developer payload, which MainActivity later checks with
			// verifyDeveloperPayload.
			Bundle buyIntentBundle = mService.getBuyIntent(3, mContext.getPackageName(), sku, "inapp", extraData);
			int response = buyIntentBundle.getInt("RESPONSE_CODE");
			// A refusal frees the slot and reports at once, with a null purchase.
			if (response != BILLING_RESPONSE_RESULT_OK) {
				flagEndAsync();
				listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item"), null);
				return;
			}
			PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
			// Remembered so handleActivityResult can tell this flow's result from others; the slot
			// stays taken until then.
			mRequestCode = requestCode;
			mPurchaseListener = listener;
			// The buy screen answers through the activity's onActivityResult, with this request
			// code.
			act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
		} catch (Exception e) {
			// Also where no service is bound (mService is null).
			flagEndAsync();
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION, "Failed to launch purchase flow: " + e), null);
		}
	}

	/** Returns false when the result is not the purchase flow's. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// A result with another code, or one arriving with no purchase pending, is left to the
		// caller, e.g. MainActivity's shortcut picker under code 10.
		if (requestCode != mRequestCode || mPurchaseListener == null) return false;
		OnIabPurchaseFinishedListener listener = mPurchaseListener;
		// Cleared before reporting, so the same result can't be handled twice.
		mPurchaseListener = null;
		flagEndAsync();
		// Worked: RESULT_CANCELED gives USER_CANCELED, and RESULT_OK without data gives
		// BAD_RESPONSE. Otherwise the extra's RESPONSE_CODE counts, 0 when absent.
		int response = resultCode != Activity.RESULT_OK ? BILLING_RESPONSE_RESULT_USER_CANCELED
				: data == null ? IABHELPER_BAD_RESPONSE : data.getIntExtra("RESPONSE_CODE", 0);
		Purchase purchase = null;
		if (response == BILLING_RESPONSE_RESULT_OK) {
			String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
			try {
				// Parsed before verification, so a failed signature still hands over the parsed
				// purchase, with VERIFICATION_FAILED; callers go by the response code, not by a
				// non-null purchase.
				purchase = new Purchase(purchaseData);
				if (!verify(purchaseData, data.getStringExtra("INAPP_DATA_SIGNATURE"))) response = IABHELPER_VERIFICATION_FAILED;
			} catch (JSONException | NullPointerException e) {
				// Missing or malformed purchase JSON counts as a bad response.
				response = IABHELPER_BAD_RESPONSE;
			}
		}
		listener.onIabPurchaseFinished(new IabResult(response, response == BILLING_RESPONSE_RESULT_OK ? "Success" : "Problem purchasing item."), purchase);
		return true;
	}

	public void dispose() {
		// Unbinds only when startSetup's bind succeeded.
		if (mServiceConn != null) mContext.unbindService(mServiceConn);
		// Later calls find a null service and context.
		mContext = null;
		mServiceConn = null;
		mService = null;
		mPurchaseListener = null;
	}

	/** RSA with SHA1 over the purchase data, checked against the public key given. */
	boolean verify(String signedData, String signature) {
		try {
			Signature sig = Signature.getInstance("SHA1withRSA");
			// The Base64 key is decoded into an X.509 public key on every call.
			sig.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(mSignatureBase64, Base64.DEFAULT))));
			// getBytes uses the platform charset, which is UTF-8 on Android.
			sig.update(signedData.getBytes());
			return sig.verify(Base64.decode(signature, Base64.DEFAULT));
		} catch (Exception e) {
			// Any failure reads as not verified: a bad key, bad Base64, null data or a wrong
			// signature.
			return false;
		}
	}

	synchronized void flagStartAsync(String operation) throws IabAsyncInProgressException {
		// Synchronized because the inventory worker frees the slot from another thread.
		if (mAsyncOperation != null) {
			throw new IabAsyncInProgressException("Can't start async operation (" + operation + ") because another async operation (" + mAsyncOperation + ") is in progress.");
		}
		mAsyncOperation = operation;
	}

	synchronized void flagEndAsync() {
		mAsyncOperation = null;
	}
}

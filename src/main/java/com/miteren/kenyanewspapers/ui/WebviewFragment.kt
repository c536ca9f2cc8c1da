/*
 * Shows one newspaper's web page inside a fragment. When the view is created, it reads the
 * newspaper from the navigation arguments, sets the action bar title, configures the WebView and a
 * progress-reporting chrome client, and loads the page. The page loads only if a Wi-Fi, cellular
 * or Ethernet network is active; otherwise a toast is shown. The back key steps back through the
 * WebView's history while it has any. Every helper reaches the WebView through the fragment's
 * view, so each one must run after onCreateView has returned the inflated layout.
 */
package com.miteren.kenyanewspapers.ui

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.miteren.kenyanewspapers.R
import kotlinx.android.synthetic.main.fragment_webview.view.*

class WebviewFragment : Fragment() {

    // Value WebChromeClient reports when a page has fully loaded; the progress bar is hidden on
    // reaching it.
    companion object {
        const val MAX_PROGRESS = 100
    }

    // The layout is not attached to the container here; the fragment manager attaches the returned
    // view itself.
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_webview, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without an arguments bundle nothing is configured or loaded, and the WebView stays
        // blank.
        arguments?.let {
            // Throws if the "newspaper" entry is missing or null.
            val args = WebviewFragmentArgs.fromBundle(it)
            val newspaper = args.newspaper


            (activity as AppCompatActivity).supportActionBar?.title = newspaper.name

            // Settings and both clients are set before loadUrl, so the first load already uses
            // them and reports progress.
            initWebView()

            setWebClient()

            // Connectivity is checked once, at this point only; a later loss or return of the
            // network is not re-checked.
            if (isConnectedInternet()) {
                newspaper.let { loadUrl(it.url) }
            } else {
                Toast.makeText(context, "Internet connection failed", Toast.LENGTH_SHORT).show()
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        view!!.webView!!.settings.javaScriptEnabled = true
        // Together with useWideViewPort, the page is laid out at its own viewport width and then
        // zoomed out to fit the screen.
        view!!.webView!!.settings.loadWithOverviewMode = true
        view!!.webView!!.settings.useWideViewPort = true
        view!!.webView!!.settings.domStorageEnabled = true
        view!!.webView!!.settings.builtInZoomControls = true

        // Setting even an empty WebViewClient keeps navigation from clicked links inside this
        // WebView instead of handing it to another app.
        view!!.webView!!.webViewClient = object : WebViewClient() {
        }


    }

    private fun setWebClient() {
        val webView = view!!.findViewById<WebView>(R.id.webView)
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // Reads the bar from the fragment's view, not from the callback's WebView
                // parameter. Once the view is destroyed there is no bar, and the update is dropped.
                val progress = this@WebviewFragment.view?.progressBar
                if (progress != null) {
                    progress.progress = newProgress
                    // Shows the bar again when a new load starts after a finished one hid it, e.g.
                    // a report of 10 after a page reached 100.
                    if (newProgress < MAX_PROGRESS && progress.visibility == ProgressBar.GONE) progress.visibility =
                        ProgressBar.VISIBLE
                    // Hidden only at exactly 100, so a page stopping at 95 leaves the bar showing.
                    if (newProgress == MAX_PROGRESS) progress.visibility =
                        ProgressBar.GONE
                }
            }
        }
    }

    // A null pageUrl throws a NullPointerException.
    private fun loadUrl(pageUrl: String?) {


        view!!.webView!!.loadUrl(pageUrl!!)
        view!!.webView!!.goBack()

        // Returning true consumes the back key. Returning false lets it pass on, which happens for
        // other keys and when the WebView has no history left.
        view!!.webView!!.setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Acts only on key release, so one press moves back one page.
                if (event!!.action == KeyEvent.ACTION_UP) {
                    if (view!!.webView!!.canGoBack()) {
                        view!!.webView!!.goBack()
                        return@setOnKeyListener true
                    }
                }
            }
            return@setOnKeyListener false
        }


    }

    //Getting Internet Connection Details
    private fun isConnectedInternet(): Boolean {
        // requireContext throws if the fragment is no longer attached.
        val connectivityManager =
            requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // API 23 and above read NetworkCapabilities of the active network, while older versions
        // fall back to the deprecated NetworkInfo type.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val network = connectivityManager.activeNetwork ?: return false
            val activeNetwork = connectivityManager.getNetworkCapabilities(network) ?: return false
            // Only Wi-Fi, cellular and Ethernet count as connected; any other transport, such as
            // Bluetooth, gives false.
            when {
                activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                else -> false
            }
        } else {
            @Suppress("DEPRECATION") val networkInfo =
                connectivityManager.activeNetworkInfo ?: return false
            @Suppress("DEPRECATION")
            when (networkInfo.type) {
                ConnectivityManager.TYPE_WIFI -> true
                ConnectivityManager.TYPE_MOBILE -> true
                ConnectivityManager.TYPE_ETHERNET -> true
                else -> false
            }
        }
    }

}

// Stand-in for the Kotlin Android Extensions accessors of fragment_webview, which that compiler
// plugin makes in a Gradle build and which cannot load in kotlin-maven-plugin: each looks its view
// up by id.
package kotlinx.android.synthetic.main.fragment_webview.view

import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import com.miteren.kenyanewspapers.R

val View.webView: WebView?
    get() = findViewById(R.id.webView)

val View.progressBar: ProgressBar?
    get() = findViewById(R.id.progressBar)

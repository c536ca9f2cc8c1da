/*
 * Shows a screen of social-media links. onCreateView inflates the layout, and onViewCreated sets
 * the action-bar title from the navigation arguments. It then gives each icon and its text label
 * the same handler, so tapping either one does the same thing. Each handler asks the system to
 * open one fixed web page.
 */
package com.miteren.kenyanewspapers.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.miteren.kenyanewspapers.R

class FollowUsFragment : Fragment() {

    private val TAG: String = FollowUsFragment::class.java.simpleName

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_follow_us, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments are optional here. When a bundle is present, fromBundle throws if "title" is
        // missing or null. The host activity must be an AppCompatActivity, or the cast throws
        // ClassCastException.
        val bundle = arguments
        if (bundle != null) {
            val args = FollowUsFragmentArgs.fromBundle(bundle)
            (activity as AppCompatActivity).supportActionBar?.title = args.title
        }

        // requireView() returns the view passed to this method, because onViewCreated runs only
        // after onCreateView has returned it.
        requireView().findViewById<ImageView>(R.id.followFacebook).setOnClickListener {
            followFaceBook()
        }

        requireView().findViewById<TextView>(R.id.tvFollowFacebook).setOnClickListener {
            followFaceBook()
        }

        requireView().findViewById<ImageView>(R.id.followTwitter).setOnClickListener {
            followTwitter()
        }
        requireView().findViewById<TextView>(R.id.tvFollowTwitter).setOnClickListener {
            followTwitter()
        }

        requireView().findViewById<ImageView>(R.id.followInstagram).setOnClickListener {
            followInstagram()
        }
        requireView().findViewById<TextView>(R.id.tvFollowInstagram).setOnClickListener {
            followInstagram()
        }
    }


    fun followFaceBook() {
        // ACTION_VIEW with an https URI lets the system choose a browser or a matching app to show
        // the page. startActivity throws ActivityNotFoundException if nothing on the device can
        // handle the URI.
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse("https://m.facebook.com/examplepage")
        }
        startActivity(intent)
    }

    fun followTwitter() {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse("https://mobile.twitter.com/examplepage")
        }
        startActivity(intent)
    }

    fun followInstagram() {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse("https://www.instagram.com/examplepage")
        }
        startActivity(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}

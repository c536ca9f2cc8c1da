/*
 * Shows a menu of world regions whose buttons each open the newspaper list for one region. When
 * the view is created, the fragment reads its required "title" argument through
 * InternationalFragmentArgs and puts it in the action bar. It then gives every region button a
 * click listener. Each listener builds an action with InternationalFragmentDirections, passing the
 * region's CategoryEnum text, a title from string resources, favorite set to false and an empty
 * sortedBy string, and hands that action to the NavController.
 */
package com.miteren.kenyanewspapers.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import com.miteren.kenyanewspapers.R
import com.miteren.kenyanewspapers.utils.CategoryEnum

class InternationalFragment : Fragment() {

    private val TAG: String = InternationalFragment::class.java.simpleName

    /**
     * The view is inflated with attachToRoot set to false because the fragment manager adds the
     * view to container itself; container is passed only so the layout params resolve.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflate the layout for this fragment
        return inflater.inflate(
            R.layout.fragment_international, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // arguments is null when the fragment is created without a bundle, and then the action bar
        // title is left unchanged.
        val args =  arguments
        if(args != null){
            // fromBundle throws IllegalArgumentException if the bundle has no "title" key or holds
            // null under it. The cast throws if the host activity is not an AppCompatActivity, and
            // a missing support action bar skips the title.
            val safeArgs = InternationalFragmentArgs.fromBundle(args)
            (activity as AppCompatActivity).supportActionBar?.title = safeArgs.title
        }


        view.findViewById<Button>(R.id.btnWorld)
            .setOnClickListener {
                // The newspaper screen receives these values under the keys category, title,
                // favorite and sorted_by. For example, this button sends the WORLD enum's
                // toString() text, the text of R.string.world, false and "".
                val dir = InternationalFragmentDirections
                    .actionInternationalFragmentToNewspaperFragment(
                        CategoryEnum.WORLD.toString(),
                        getString(R.string.world),
                        false,
                        ""

                    )


                // The NavController is found by walking up from the clicked button, so it is the
                // one of the surrounding nav host.
                Navigation.findNavController(it).navigate(dir)
            }

        // The remaining region buttons repeat the same pattern and differ only in the enum
        // constant and the title string.
        view.findViewById<Button>(R.id.btnNorthAmerica)
            .setOnClickListener {
                val dir = InternationalFragmentDirections
                    .actionInternationalFragmentToNewspaperFragment(
                        CategoryEnum.NORTH_AMERICA.toString(),
                        getString(R.string.north_america),
                        false,
                        ""


                    )


                Navigation.findNavController(it).navigate(dir)
            }

        view.findViewById<Button>(R.id.btnLatinAmerica)
            .setOnClickListener {
                val dir = InternationalFragmentDirections
                    .actionInternationalFragmentToNewspaperFragment(
                        CategoryEnum.LATIN_AMERICA.toString(),
                        getString(R.string.latin_america),
                        false,
                        ""

                        )


                Navigation.findNavController(it).navigate(dir)            }
        view.findViewById<Button>(R.id.btnEurope)
            .setOnClickListener {
                val dir = InternationalFragmentDirections
                    .actionInternationalFragmentToNewspaperFragment(
                        CategoryEnum.EUROPE.toString(),
                        getString(R.string.europe),
                        false,
                        ""

                    )


                Navigation.findNavController(it).navigate(dir)            }
        view.findViewById<Button>(R.id.btnAfrica)
            .setOnClickListener {
                val dir = InternationalFragmentDirections
                    .actionInternationalFragmentToNewspaperFragment(
                        CategoryEnum.AFRICA.toString(),
                        getString(R.string.africa),
                        false,
                        ""


                    )


                Navigation.findNavController(it).navigate(dir)
            }


        view.findViewById<Button>(R.id.btnAsia)
            .setOnClickListener {
                val dir = InternationalFragmentDirections
                    .actionInternationalFragmentToNewspaperFragment(
                        CategoryEnum.ASIA.toString(),
                        getString(R.string.asia),
                        false,
                        ""


                    )


                Navigation.findNavController(it).navigate(dir)
            }



        view.findViewById<Button>(R.id.btnOceania)
            .setOnClickListener {
                val dir = InternationalFragmentDirections
                    .actionInternationalFragmentToNewspaperFragment(
                        CategoryEnum.OCEANIA.toString(),
                        getString(R.string.oceania),
                        false,
                        ""
                    )


                Navigation.findNavController(it).navigate(dir)
            }

    }


    override fun onDestroy() {
        super.onDestroy()

    }



}

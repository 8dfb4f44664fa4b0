/*
 * Shows a two-page tournament onboarding pager whose state is driven by an OnBoardingViewModel.
 * onCreate builds the view model over the page list and observes its state. A pages-loaded state
 * marks the onboarding as shown in the session and wires the pager, page-selected moves the pager,
 * button-text relabels the next button, and navigate closes the screen. Page swipes and the next
 * and skip buttons feed user actions back to the view model, and view references are dropped on
 * detach.
 */
package com.garvirio.gamecommon.baseGame.fragment.tournaments

import adapters.OnBoardingAdapter
import app.analytics.Analytics
import app.analytics.AnalyticsEvent2
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import base.BaseFragment
import com.garvirio.gamecommon.baseGame.controls.ButtonControl
import com.garvirio.gamecommon.baseGame.controls.TextControl
import com.google.android.material.tabs.TabLayout
import core.App
import core.Ids
import core.Res
import localization.LS
import onboarding.OnBoardingPage
import onboarding.OnBoardingPageTransformer
import onboarding.OnBoardingViewModel

class TournamentOnBoardingFragment : BaseFragment() {
	/**
	 * Each page carries a localized title, an image asset name, a setupRatio and its own layout,
	 * and none of them names a target control.
	 */
	private val pages = arrayListOf(
		OnBoardingPage(
			title = LS("tournament_onboarding_screen1"),
			image = "onboarding_8.png",
			setupRatio = 0.16f,
			targetControl = null,
			targetLayout = Res.tournament_onboarding_page_1
		),
		OnBoardingPage(
			title = LS("tournament_onboarding_screen2"),
			image = "onboarding_9.png",
			setupRatio = 0.14f,
			targetControl = null,
			targetLayout = Res.tournament_onboarding_page_2,
		)
	)

	private lateinit var onBoardingViewModel: OnBoardingViewModel
	private var viewPager: ViewPager? = null
	private var nextButton: ButtonControl? = null
	private var tabLayout: TabLayout? = null
	private var skipButton: TextControl? = null

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		val view = inflater.inflate(Res.fragment_tournament_onboarding, container, false)
		with(view) {
			viewPager = findViewById(Ids.view_pager)
			nextButton = findViewById(Ids.next_button)
			tabLayout = findViewById(Ids.tab_layout)
			skipButton = findViewById(Ids.skip_button)
		}

		return view
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// The factory ignores modelClass and always builds an OnBoardingViewModel over pages, so
		// the provider must be asked only for that class.
		val factory = object : ViewModelProvider.Factory {
			override fun <T : ViewModel> create(modelClass: Class<T>): T =
				OnBoardingViewModel(pages) as T
		}

		with (ViewModelProvider(this, factory)) {
			onBoardingViewModel = this[OnBoardingViewModel::class.java].apply {
				// The fragment, not its view lifecycle, owns this observer, so a state can arrive
				// while views are unbound; the nullable view fields make such updates no-ops.
				getState().observe(this@TournamentOnBoardingFragment) { state ->
					when (state) {
						is OnBoardingViewModel.State.PagesLoaded -> {
							App.getInstance().getSession().onTournamentOnBoardingShown()
							// Checking the adapter keeps a repeated pages-loaded state from wiring
							// the pager twice and stacking page-change listeners.
							if (viewPager?.adapter == null) setupPager(state.pages)
						}
						is OnBoardingViewModel.State.PageSelected -> {
							viewPager?.setCurrentItem(state.position, true)
						}
						is OnBoardingViewModel.State.Navigate -> getNavigator().close()
						is OnBoardingViewModel.State.ButtonText -> nextButton?.text = state.text
					}
				}
			}
		}
	}

	override fun onDetach() {
		unbindViews()
		super.onDetach()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// When the view model already holds a state, for example after the view is recreated, the
		// pager is wired here from the fragment's own pages instead of waiting for a new
		// pages-loaded state.
		if (onBoardingViewModel.getState().value != null) setupPager(pages)

		Analytics.track(AnalyticsEvent2("tournament_onboarding"))
	}

	private fun setupPager(pages: ArrayList<OnBoardingPage>) {
		viewPager?.let {
			it.adapter = OnBoardingAdapter(pages)
			it.setPageTransformer(false, OnBoardingPageTransformer())
			it.addOnPageChangeListener(object: ViewPager.OnPageChangeListener {
				override fun onPageScrolled(
					position: Int,
					positionOffset: Float,
					positionOffsetPixels: Int
				) {
				}

				override fun onPageScrollStateChanged(state: Int) {
				}

				override fun onPageSelected(position: Int) {
					// inform ViewPager change to onboardingViewModel
					onBoardingViewModel.onPageSelected(position)
				}
			})

			// Passing true makes the tab strip rebuild its tabs when the adapter changes, giving
			// one indicator tab per page.
			tabLayout?.setupWithViewPager(it, true)
		}

		nextButton?.setOnClickListener {
			onBoardingViewModel.onNextClicked()
		}

		skipButton?.setOnClickListener {
			onBoardingViewModel.onSkipClicked()
		}
	}

	/**
	 * This clears the listeners and view references so the detached fragment holds no views.
	 * setupPager must run again before the buttons respond.
	 */
	private fun unbindViews() {
		nextButton?.setOnClickListener(null)
		skipButton?.setOnClickListener(null)
		tabLayout?.setOnClickListener(null)

		nextButton = null
		skipButton = null
		tabLayout = null
		viewPager?.adapter = null
		viewPager = null
	}

	companion object
}

package com.obvotra.components.featured;

import com.obvotra.components.activities.BaseActivity;

// Minimum for the build; sending a video to "featured" belongs to issue 10.
public class SendToFeatured extends BaseActivity {
}

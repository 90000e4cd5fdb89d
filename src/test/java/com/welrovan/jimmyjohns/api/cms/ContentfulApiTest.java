/*
 * Reads rewards content and document links through the CMS client against the local backend
 * server. AppContext and the shared server must both be set up before the client is built.
 */
package com.welrovan.jimmyjohns.api.cms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.resources.AppContext;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ContentfulApiTest {

    @Test
    public void rewardsContentAndDocumentsComeFromTheCms() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.setApplication(app);
        server.BackendServer.shared();
        ContentfulApi api = new ContentfulApi("master", false);

        RewardsScreenContent rewards = api.getRewardsScreenContent().blockingFirst();
        assertEquals(2, rewards.getDisplayedFaqs().size());
        RewardsFaq faq = rewards.getDisplayedFaqs().get(0);
        assertEquals("How do I earn points?", faq.getQuestion());
        // getFormattedAnswer needs a Context to format the answer, so only its opening words are
        // compared.
        assertTrue(faq.getFormattedAnswer(app).startsWith("Every dollar you spend"));
        assertEquals(2, rewards.getHowItWorks().size());

        String url = api.getUrlForDocument(Document.Type.ALLERGEN_INFO).blockingFirst();
        // The URL is the failure message, so a mismatch shows what came back.
        assertTrue(url, url.startsWith("https://") && url.endsWith(".pdf"));
    }
}

/*
 * Manages a set of pluggable SocialAgent implementations and forwards host calls to them. The
 * first init reads XML snippets named by a configured resource and takes each snippet's tag text
 * as a class name. It loads and instantiates each of those classes and adds the agent to the list
 * once the agent runs its onAttach runnable. It then reads a bundled asset to choose the default
 * agent id, from 1 to 4. Lifecycle methods pass each event to every registered agent, while
 * id-based methods look up one agent and fall back to null, false or no action. Many calls run on
 * the main thread and turn BannerAdController results into string maps for SocialSdkBridge, and a
 * separate wxAppid value is held together with callbacks waiting for it.
 */
package com.torletor.agent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.agent.platform.SocialAgent;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

import sdk.core.callback.AdEvent2;
import sdk.core.callback.BannerAdController;
import sdk.core.callback.ResultCallback;
import app.ads.sdk.core.base.AdData;
import app.cache.store.clock.util.Logger3;
import app.sdk.core.common.util.Logger2;
import com.torletor.bridge.SocialSdkBridge;
import sdk.core.support.common.util.ClassListLoader;
import sdk.core.support.internal.config.AdInfoProvider;

public class SocialAgentManager {
    /**
     * Filled only from the runnables passed to onAttach in loadAgent. Lookups scan it in insertion
     * order, so if two agents report the same id, the one added first wins.
     */
    private List<SocialAgent> agents = new ArrayList<SocialAgent>();
    /**
     * Set before any loading starts, so a second init call returns at once, even if the first call
     * threw partway through loading.
     */
    private boolean inited = false;
    private static SocialAgentManager instance = null;
    /**
     * Stays 0 until init runs, so getDefaultAgent called before init looks for an agent with id 0.
     */
    private int defaultAgentId = 0;
    /**
     * Static and shared by every instance; loadConfig clears and refills it, and init reads it
     * right after to drive loadAgent.
     */
    private static final List<String> configValues = new ArrayList<String>() {
    };
    /**
     * Volatile because registerWxConfigCallback reads it without a lock, while setWxAppid writes
     * it from any thread.
     */
    private volatile String wxAppid;
    /**
     * Created lazily by registerWxConfigCallback; until then notifyWxConfigCallbacks sees null,
     * logs and returns.
     */
    private CopyOnWriteArrayList<AdEvent2> wxConfigCallbacks;

    /**
     * Hands the current wxAppid to each pending callback once and removes it, so a later
     * setWxAppid does not reach the same callback again.
     */
    private void notifyWxConfigCallbacks() {
        synchronized (SocialAgentManager.class) {
            if (wxConfigCallbacks == null || wxConfigCallbacks.size() == 0) {
                Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 253), HexDecryptUtils.decrypt(new byte[]{}, 94));
                return;
            }
            Iterator<AdEvent2> iterator = wxConfigCallbacks.iterator();
            while (iterator.hasNext()) {
                AdEvent2 item = iterator.next();
                item.onWxAppid(wxAppid);
                // Removing while iterating is allowed here because a CopyOnWriteArrayList iterator
                // walks a snapshot taken when the iteration began.
                wxConfigCallbacks.remove(item);
            }
        }
    }

    // Collects the agent class names declared in the configured XML entries.
    private void loadConfig(Context context) {
        // Resolves a resource name through AdInfoProvider and gets a list of strings from
        // ClassListLoader. Each string is parsed as a standalone XML document, and the text of the
        // first element with a given tag is recorded as a class name.
        Logger2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 49), Base64DecryptUtils.decrypt(new byte[]{}, 109));
        // A null context returns before the clear, so class names from an earlier run stay in
        // configValues.
        if (context == null) {
            return;
        }
        // Cleared first because the list is static and would otherwise add new names after older
        // ones.
        configValues.clear();
        try {
            String btsXmlName = AdInfoProvider.getInstance().getResourceName(HexDecryptUtils.decrypt(new byte[]{}, 193));
            Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 223), Base64DecryptUtils.decrypt(new byte[]{}, 204) + btsXmlName);
            List<String> list = ClassListLoader.loadClassNames(context, btsXmlName);
            Logger2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 164), Base64DecryptUtils.decrypt(new byte[]{}, 147) + list);
            // A null or empty list returns early, leaving configValues empty and skipping the
            // closing log.
            if (list != null && list.size() != 0) {
                for (String element : list) {
                    DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
                    DocumentBuilder dBuilder = builderFactory.newDocumentBuilder();
                    // The string is turned into bytes with the default charset before parsing, so
                    // the parser sees whatever encoding that produces.
                    Document doc = dBuilder.parse(new ByteArrayInputStream(element.getBytes()));
                    Element rootElement = doc.getDocumentElement();
                    if (rootElement != null) {
                        Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 169), HexDecryptUtils.decrypt(new byte[]{}, 130));
                        // Only the first matching element is used; an entry without that tag adds
                        // nothing and raises no error.
                        Element itemElement = (Element) rootElement.getElementsByTagName(HexDecryptUtils.decrypt(new byte[]{}, 105)).item(0);
                        if (itemElement != null) {
                            configValues.add(itemElement.getTextContent());
                            Logger2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 83), HexDecryptUtils.decrypt(new byte[]{}, 40) + itemElement.getTextContent());
                        }
                    }
                }
            } else {
                Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 215), HexDecryptUtils.decrypt(new byte[]{}, 243));
                return;
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        } catch (ParserConfigurationException e2) {
            e2.printStackTrace();
        } catch (SAXException e3) {
            e3.printStackTrace();
        } catch (RuntimeException | Error e) {
            Logger2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 93), Base64DecryptUtils.decrypt(new byte[]{}, 100));
            throw e;
        }
        Logger2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 125), Base64DecryptUtils.decrypt(new byte[]{}, 239));
    }

    /**
     * Loads the class through this manager's own class loader and creates it with newInstance,
     * which needs an accessible no-argument constructor. Any exception, such as a missing class,
     * is caught, and that name is skipped.
     */
    private void loadAgent(String className) {
        String key = HexDecryptUtils.decrypt(new byte[]{}, 99);
        Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 122), key + className);
        if (className == null) {
            return;
        } else {
            try {
                final Class loadedClass;
                final SocialAgent agent;
                final Class<SocialAgent> loadClass = SocialAgent.class;
                ClassLoader localClassLoader = getClass().getClassLoader();
                loadedClass = localClassLoader.loadClass(className);
                // Classes that do not implement SocialAgent are ignored without any log.
                if (loadClass.isAssignableFrom(loadedClass)) {
                    agent = (SocialAgent) loadedClass.newInstance();
                    Logger2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 205), Base64DecryptUtils.decrypt(new byte[]{}, 249));
                    // The agent joins the list only when it calls this runnable, so an agent that
                    // never calls it gets no lifecycle events and is never found by getAgent.
                    agent.onAttach(AdData.getApplication(), new Runnable() {
                        @Override
                        public void run() {
                            String classNames = HexDecryptUtils.decrypt(new byte[]{}, 237) + className;
                            Logger2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 130), classNames);
                            getAgents(SocialAgentManager.this).add(agent);
                        }
                    });
                }

            } catch (Exception localException2) {

            }
        }
    }

    /**
     * Returns the live list, not a copy, so adding to it changes which agents every other method
     * sees.
     */
    public static List getAgents(SocialAgentManager manager) {
        return manager.agents;
    }

    public static SocialAgentManager getInstance() {
        if (instance == null) {
            instance = new SocialAgentManager();
        }
        return instance;
    }


    /**
     * Each lifecycle method forwards its event to the agents in the order they were added; only
     * activityOnCreate calls init first.
     */
    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (SocialAgent item : agents) {
            item.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void activityOnConfigurationChanged(Activity activity, Configuration newConfig) {
        for (SocialAgent item : agents) {
            item.onConfigurationChanged(activity, newConfig);
        }
    }

    /**
     * init runs first so the agents exist before onCreate is forwarded; because init returns at
     * once after its first call, a repeated onCreate does not load agents again.
     */
    public void activityOnCreate(Activity activity) {
        init();
        for (SocialAgent item : agents) {
            item.onCreate(activity);
        }
    }

    public void activityOnDestroy(Activity activity) {
        for (SocialAgent item : agents) {
            item.onDestroy(activity);
        }
    }

    public void activityOnNewIntent(Activity activity, Intent intent) {
        for (SocialAgent item : agents) {
            item.onNewIntent(activity, intent);
        }
    }

    public void activityOnPause(Activity activity) {
        for (SocialAgent item : agents) {
            item.onPause(activity);
        }
    }

    public void activityOnRestart(Activity activity) {
        for (SocialAgent item : agents) {
            item.onRestart(activity);
        }
    }

    public void activityOnResume(Activity activity) {
        for (SocialAgent item : agents) {
            item.onResume(activity);
        }
    }

    public void activityOnSaveInstanceState(Activity activity, Bundle outState) {
        for (SocialAgent item : agents) {
            item.onSaveInstanceState(activity, outState);
        }
    }

    public void activityOnStop(Activity activity) {
        for (SocialAgent item : agents) {
            item.onStop(activity);
        }
    }

    public void activityonStart(Activity activity) {
        for (SocialAgent item : agents) {
            item.onStart(activity);
        }
    }

    /**
     * When the agent reports a result, the result fills a new map through succeed, and the map
     * goes to the bridge with agentId. An unknown agentId does nothing and reports nothing.
     */
    public void askPeopleForSomething(int id, String[] items, String title, String message, int agentId) {
        SocialAgent agent = SocialAgentManager.getInstance().getAgent(agentId);
        if (agent != null) {
            agent.askQuestion(id, items, title, message, new ResultCallback() {
                @Override
                public void onResult(final BannerAdController result) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    result.succeed(map);
                    SocialSdkBridge.hIXJzqZzxGgKWkSFP(agentId, map);
                }
            });
        }
    }

    /**
     * Linear scan that returns the first agent whose id matches, or null when none does.
     */
    public SocialAgent getAgent(int agentId) {
        for (SocialAgent item : agents) {
            if (item.getAgentId() == agentId) {
                return item;
            }
        }
        return null;
    }

    public SocialAgent getDefaultAgent() {
        return getAgent(defaultAgentId);
    }

    /**
     * Runs on the calling thread; it returns null when the agent is unknown or has no login
     * result, and otherwise returns the map that succeed filled.
     */
    public HashMap<String, String> getLoginResult(int agentId) {
        SocialAgent agent = SocialAgentManager.getInstance().getAgent(agentId);
        if (agent != null) {
            BannerAdController ad = agent.getLoginResult();
            if (ad != null) {
                HashMap<String, String> map = new HashMap<String, String>();
                ad.succeed(map);
                return map;
            }
        }
        return null;
    }

    /**
     * Works the same way as getLoginResult, but uses the agent's getUserInfo result.
     */
    public HashMap<String, String> getUserInfo(int agentId) {
        SocialAgent agent = SocialAgentManager.getInstance().getAgent(agentId);
        if (agent != null) {
            BannerAdController ad = agent.getUserInfo();
            if (ad != null) {
                HashMap<String, String> map = new HashMap<String, String>();
                ad.succeed(map);
                return map;
            }
        }
        return null;
    }

    public void init() {
        // Locks on this instance so two threads calling init cannot both pass the inited check.
        synchronized (this) {
            if (inited) return;
            inited = true;
            loadConfig(AdData.getApplication());
            for (String item : configValues) {
                loadAgent(item);
            }
            // 1 is the fallback: it stays when the asset is missing, cannot be parsed, lacks the
            // tag, or holds text that matches none of the four values.
            defaultAgentId = 1;

            // The default agent is chosen by the tag in the bundled asset.
            try {
                InputStream inputStream = AdData.getApplication().getAssets().open(HexDecryptUtils.decrypt(new byte[]{}, 167));
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder db = dbf.newDocumentBuilder();
                Document document = db.parse(inputStream);
                Element element = document.getDocumentElement();
                if (element != null) {
                    Element element1 = (Element) element.getElementsByTagName(Base64DecryptUtils.decrypt(new byte[]{}, 183)).item(0);
                    if (element1 != null) {
                        String content = element1.getTextContent();
                        // Matching ignores case, so text equal to the second value in any mix of
                        // letter case gives defaultAgentId 2; the first match wins.
                        if (content.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 32))) {
                            defaultAgentId = 1;
                        } else if (content.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 99))) {
                            defaultAgentId = 2;
                        } else if (content.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 158))) {
                            defaultAgentId = 3;
                        } else if (content.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 215))) {
                            defaultAgentId = 4;
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Runs on the main thread. One key must be present in params, and another key is parsed with
     * Integer.parseInt as the agent id. A non-numeric id throws NumberFormatException inside the
     * runnable, and the invite result is ignored.
     */
    public void invite(final HashMap<String, String> params) {
        Logger3.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (params != null && params.get(Base64DecryptUtils.decrypt(new byte[]{}, 6)) != null) {
                    SocialAgent agent = getInstance().getAgent(Integer.parseInt(params.get(HexDecryptUtils.decrypt(new byte[]{}, 194))));
                    if (agent != null) {
                        agent.inviteFriends(params, new ResultCallback() {
                            @Override
                            public void onResult(BannerAdController result) {
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Runs on the calling thread. It returns false when params is null, the checked key is
     * missing, or no agent has the parsed id, and a non-numeric id throws NumberFormatException.
     */
    public Boolean inviteEnable(HashMap<String, String> params) {
        if (params != null && params.get(Base64DecryptUtils.decrypt(new byte[]{}, 91)) != null) {
            SocialAgent agent = SocialAgentManager.getInstance().getAgent(Integer.parseInt(params.get(HexDecryptUtils.decrypt(new byte[]{}, 162))));
            if (agent != null) {
                return agent.isInviteEnabled();
            }
        }
        return false;
    }

    /**
     * Gives false for an unknown agentId instead of null; isLogined and isSupportSocialAgent below
     * follow the same rule.
     */
    public boolean isInited(int agentId) {
        SocialAgent agent = SocialAgentManager.getInstance().getAgent(agentId);
        if (agent != null) {
            return agent.isInited();
        } else {
            return false;
        }
    }

    public boolean isLogined(int agentId) {
        SocialAgent agent = SocialAgentManager.getInstance().getAgent(agentId);
        if (agent != null) {
            return agent.isLogined();
        } else {
            return false;
        }
    }

    public boolean isSupportSocialAgent(int agentId) {
        SocialAgent agent = SocialAgentManager.getInstance().getAgent(agentId);
        if (agent != null) {
            return agent.isSupportSocialAgent();
        } else {
            return false;
        }
    }

    /**
     * An unknown agentId does nothing.
     */
    public void launchMiniProgram(int agentId, String username, String path) {
        SocialAgent agent = SocialAgentManager.getInstance().getAgent(agentId);
        if (agent != null) {
            agent.launchMiniProgram(username, path);
        }
    }

    /**
     * Only agentId 3 does anything. If getPackageInfo finds the package, the first intent opens
     * the id; if it throws, such as NameNotFoundException when the package is absent, the catch
     * opens the url instead. FLAG_ACTIVITY_NEW_TASK is needed because these starts use the
     * application context, not an Activity.
     */
    public void launchPage(int agentId, String id, String url) {
        if (agentId == 3) {
            try {
                AdData.getApplication().getPackageManager().getPackageInfo(Base64DecryptUtils.decrypt(new byte[]{}, 138), 0);
                AdData.getApplication().startActivity(new Intent(HexDecryptUtils.decrypt(new byte[]{}, 129), Uri.parse(Base64DecryptUtils.decrypt(new byte[]{}, 138) + id)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (Exception e) {
                AdData.getApplication().startActivity(new Intent(HexDecryptUtils.decrypt(new byte[]{}, 95), Uri.parse(Base64DecryptUtils.decrypt(new byte[]{}, 133) + url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
    }

    /**
     * The login result fills a map through succeed, and the map goes to the bridge together with
     * agentId; an unknown agentId does nothing.
     */
    public void login(final int agentId) {
        Logger3.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = getInstance().getAgent(agentId);
                if (agent != null) {
                    agent.login(new ResultCallback() {
                        @Override
                        public void onResult(BannerAdController result) {
                            HashMap<String, String> map = new HashMap<String, String>();
                            result.succeed(map);
                            SocialSdkBridge.AZZhnOAkilOMtIkE(agentId, map);
                        }


                    });
                }
            }
        });
    }

    /**
     * Works like login(int), but passes type to loginWithType and sends the result to the same
     * bridge call.
     */
    public void login(final int agentId, final int type) {
        Logger3.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = getInstance().getAgent(agentId);
                if (agent != null) {
                    agent.loginWithType(type, new ResultCallback() {
                        @Override
                        public void onResult(final BannerAdController result) {
                            HashMap<String, String> map = new HashMap<String, String>();
                            result.succeed(map);
                            SocialSdkBridge.AZZhnOAkilOMtIkE(agentId, map);
                        }
                    });
                }
            }
        });
    }

    /**
     * The listener gets null when no agent matches, so it must handle a null result.
     */
    public void login(final int agentId, final ResultCallback listener) {
        Logger3.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = SocialAgentManager.getInstance().getAgent(agentId);
                if (agent != null) {
                    agent.login(listener);
                } else {
                    listener.onResult(null);
                }
            }
        });
    }

    public void logout(final int agentId) {
        Logger3.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = SocialAgentManager.getInstance().getAgent(agentId);
                if (agent != null) {
                    agent.logout();
                }
            }
        });
    }

    public void openApplication(final int agentId) {
        Logger3.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = SocialAgentManager.getInstance().getAgent(agentId);
                if (agent != null) {
                    agent.openApplication();
                }
            }
        });
    }


    /**
     * Always uses agent id 1, not defaultAgentId. When no agent has id 1, the callback gets null
     * on the main thread.
     */
    public void openWxCustomer(final String corpId, final String url, final ResultCallback callback) {
        Logger3.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = getInstance().getAgent(1);
                if (agent != null) {
                    agent.openWxCustomer(corpId, url, callback);
                } else {
                    callback.onResult(null);
                }
            }
        });
    }

    /**
     * The callback list is created before the null check, so even a null callback makes the list
     * exist. When a non-empty wxAppid is already known, the callback runs at once on the caller's
     * thread and is not queued; an empty string counts as unset.
     */
    public void registerWxConfigCallback(final AdEvent2 callback) {
        if (wxConfigCallbacks == null) {
            wxConfigCallbacks = new CopyOnWriteArrayList<AdEvent2>();
        }
        if (callback == null) {
            return;
        }
        if (!TextUtils.isEmpty(wxAppid)) {
            callback.onWxAppid(wxAppid);
            return;
        }
        wxConfigCallbacks.add(callback);
    }

    public void setUserInfo(int agentId, HashMap<String, String> userInfo) {
        SocialAgent agent = getInstance().getAgent(agentId);
        if (agent != null) {
            agent.setUserInfo(userInfo);
        }
    }

    /**
     * Queued callbacks are notified even when appid is null or empty, and each one is then
     * removed.
     */
    public void setWxAppid(String appid) {
        wxAppid = appid;
        notifyWxConfigCallbacks();
    }

    /**
     * Only a non-null result reaches the bridge, and it is passed as the value of fail(); a
     * non-numeric id throws NumberFormatException inside the runnable.
     */
    public void share(final HashMap<String, String> params) {
        Logger3.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (params != null && params.get(HexDecryptUtils.decrypt(new byte[]{}, 95)) != null) {
                    SocialAgent agent = getInstance().getAgent(Integer.parseInt(params.get(HexDecryptUtils.decrypt(new byte[]{}, 111))));
                    if (agent != null) {
                        agent.share(params, new ResultCallback() {
                            @Override
                            public void onResult(BannerAdController result) {
                                if (result != null) {
                                    SocialSdkBridge.fetmOUreYjcIT(result.fail());
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * id 0 uses the one-argument updateUserInfo, while any other id is passed on to the
     * two-argument form. Both forms send the filled map to the same bridge method with agentId.
     */
    public void updateUserInfo(final int agentId, final int id) {
        Logger3.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = SocialAgentManager.getInstance().getAgent(agentId);
                if (agent != null) {
                    if (id == 0)
                        agent.updateUserInfo(new ResultCallback() {
                            @Override
                            public void onResult(BannerAdController result) {
                                HashMap<String, String> map = new HashMap<String, String>();
                                result.succeed(map);
                                SocialSdkBridge.OughNTiQSEFcs(agentId, map);
                            }
                        });
                    else
                        agent.updateUserInfo(new ResultCallback() {
                            @Override
                            public void onResult(BannerAdController result) {
                                HashMap<String, String> map = new HashMap<String, String>();
                                result.succeed(map);
                                SocialSdkBridge.OughNTiQSEFcs(agentId, map);
                            }
                        }, id);
                }
            }
        });
    }

    /**
     * The callback gets null when no agent matches; otherwise the agent receives the callback as
     * it is, with no map conversion.
     */
    public void updateUserInfo(final int agentId, final ResultCallback callback) {
        Logger3.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = SocialAgentManager.getInstance().getAgent(agentId);
                if (agent != null) {
                    agent.updateUserInfo(callback);
                } else {
                    callback.onResult(null);
                }
            }
        });
    }
}

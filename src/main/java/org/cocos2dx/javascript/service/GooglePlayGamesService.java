/*
 * Connects the JS game layer to Play Games sign-in, leaderboards, achievements, saved games and
 * screen recording, and reports each outcome back through JsExport. Every public call first runs
 * checkLocalPlayerAuth, which reuses the cached signInAccount, tries a silent sign-in, or falls
 * back to an interactive sign-in screen. Callers waiting on sign-in are queued in authListeners
 * and released together by authListenersOnResult. Screens are opened with startActivityForResult
 * and finish in onActivityResult, which dispatches on request codes 65280 to 65285. setup must run
 * before any other call, because authListenersAdd and localPlayerAuth dereference the fields it
 * creates.
 */
package org.cocos2dx.javascript.service;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import b.c.b.a.f.h;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.a_2;
import com.google.android.gms.auth.api.signin.c_2;
import com.google.android.gms.auth.api.signin.f;
import com.google.android.gms.common.api.b_2;
import com.google.android.gms.games.d_2;
import com.google.android.gms.games.e_2;
import com.google.android.gms.games.k;
import com.google.android.gms.games.r;
import com.google.android.gms.games.s;
import com.google.android.gms.games.z.g;

import java.io.IOException;
import java.util.ArrayList;

import org.cocos2dx.javascript.JsExport;
import org.cocos2dx.javascript.R;
import org.cocos2dx.javascript.Utils;

/**
 * Implements s.a_2 so that startRecording can hand this same object to the client it builds. The
 * overlay state numbers then arrive in onCaptureOverlayStateChanged.
 */
public class GooglePlayGamesService extends SDKClass implements s.a_2 {
    /**
     * Set on the first setup call and never cleared, so later setup calls are ignored even if they
     * pass a different isAutoLogin.
     */
    private boolean isInited = false;
    private GoogleSignInOptions signInOptions = null;
    private c_2 signInClient = null;
    /**
     * Null until the first successful sign-in. It is written by the silent sign-in path, the
     * interactive sign-in path and onActivityResult, and it is read by every API method to build
     * its client.
     */
    private GoogleSignInAccount signInAccount = null;
    /**
     * Queue of callbacks waiting for one sign-in attempt to finish. It stays null until setup
     * creates it.
     */
    private ArrayList<AccountAuthListener> authListeners = null;

    /**
     * A null listener is skipped, and the contains check stops the same listener instance from
     * being queued twice. That matters when localPlayerAuth falls through to startSignInIntent
     * with the listener it has already queued, since that listener would otherwise be called
     * twice.
     */
    private void authListenersAdd(AccountAuthListener listener){
        if (listener != null && !authListeners.contains(listener)) {
            authListeners.add(listener);
        }
    }

    /**
     * Does nothing when the queue is null or empty, so a second drain for an attempt that has
     * already been reported calls nobody.
     */
    private void authListenersOnResult(boolean result) {
        if (authListeners != null && authListeners.size() > 0) {
            // The queue is copied and cleared before any listener runs. A listener that starts a
            // new sign-in therefore queues into the emptied list and waits for the next result.
            // Without the copy, iterating the live list while a listener adds to it could throw
            // ConcurrentModificationException, or the clear could drop the new entry.
            ArrayList<AccountAuthListener> listeners = new ArrayList<>(authListeners);
            authListeners.clear();

            for (AccountAuthListener listener : listeners) {
                listener.onResult(result);
            }
        }
    }

    /**
     * resolveActivity returns null when no installed activity can handle the intent. Every caller
     * checks this first and reports failure to JS instead of calling startActivityForResult, which
     * would throw ActivityNotFoundException in that case.
     */
    private boolean checkIntent(Intent intent) {
        return intent.resolveActivity(Utils.getActivity().getPackageManager()) != null;
    }

    private void checkLocalPlayerAuth(AccountAuthListener listener) {
        // A new sign-in runs when nothing is cached or when Y0() returns true. Otherwise the
        // listener gets true at once, on the calling thread, and never touches the queue.
        if (signInAccount == null || signInAccount.Y0()) {
            localPlayerAuth(listener);
        } else {
            if (listener != null) {
                listener.onResult(true);
            }
        }
    }

    /**
     * Builds a client from the given account and passes its task outcome to the listener. The
     * listener receives null from the no-argument callback and whenever e() is false, and receives
     * res.b() only when e() is true.
     */
    private void getAccountPlayer(GoogleSignInAccount signInAccount, AccountPlayerListener listener) {
        h<k> task = d_2.d(Utils.getActivity(), signInAccount).i();

        task.a(() -> {
            if (listener != null) {
                listener.onResult(null);
            }
        });

        task.a((res) -> {
            k player = null;

            if (res.e()) {
                player = res.b();
            }
            
            if (listener != null) {
                listener.onResult(player);
            }
        });
    }

    /**
     * The listener is queued first, so every later outcome reaches it through
     * authListenersOnResult: the immediate match, the task callbacks, or onActivityResult after
     * the interactive screen.
     */
    private void localPlayerAuth(AccountAuthListener listener) {
        authListenersAdd(listener);
        GoogleSignInAccount silentSignInAccount = a_2.a(Utils.getActivity());
        // When the stored account passes the a_2.a check against the scopes from
        // signInOptions.Q0(), it is adopted without running any task and waiters are released with
        // true.
        if (a_2.a(silentSignInAccount, signInOptions.Q0())) {
            signInAccount = silentSignInAccount;
            setViewForGamesClient(signInAccount);
            authListenersOnResult(true);
        } else {
            // Otherwise a sign-in task from signInClient.j() runs, and its callbacks decide the
            // outcome asynchronously.
            h<GoogleSignInAccount> task = signInClient.j();
            task.a(() -> {
                
                authListenersOnResult(false);
            });

            // This callback is registered with the activity, unlike the no-argument callback
            // above.
            task.a(Utils.getActivity(), (b.c.b.a.f.c_2<GoogleSignInAccount>) (res) -> {
                if (res.e()) {
                    signInAccount = res.b();
                    setViewForGamesClient(signInAccount);
                    authListenersOnResult(true);
                    return;
                }

                // The failure is cast to b_2 to read its status code, and f.a turns that code into
                // the text that is logged.
                b_2 exception = (b_2) res.a();
                if (exception != null) {
                    int statusCode = exception.a();
                    Utils.log("[GooglePlayGamesService localPlayerAuth] silentSignIn fail:" + f.a(statusCode));
                    // 4: sign-in required, fall back to the interactive sign-in
                    if (statusCode == 4) {
                        // The queue is left pending and the method returns without draining it.
                        // The interactive screen's result drains it later in onActivityResult
                        // (request code 65280). The listener is already queued, so
                        // authListenersAdd does not add it a second time.
                        startSignInIntent(listener);
                        return;
                    }
                }

                // Reached for any status code other than 4, or when there is no exception at all.
                // Every waiter gets false.
                authListenersOnResult(false);
            });
        }
    }

    /**
     * Runs after each of the three successful sign-in paths. It builds a games client for the
     * account and gives it the value 49 and the activity window's decor view.
     */
    private void setViewForGamesClient(GoogleSignInAccount signInAccount) {
        e_2 gamesClient = d_2.b(Utils.getActivity(), signInAccount);
        gamesClient.a(49);
        gamesClient.a(Utils.getActivity().getWindow().getDecorView());
    }

    private void startSignInIntent(AccountAuthListener listener) {
        authListenersAdd(listener);
        // The intent is launched with request code 65280, which onActivityResult treats as the
        // sign-in result.
        Intent intent = signInClient.i();

        if (checkIntent(intent)) {
            Utils.getActivity().startActivityForResult(intent, 65280);
        } else {
            // When no activity can handle the intent, nothing will ever call onActivityResult, so
            // the queue is drained with false here so that waiters are not left hanging.
            authListenersOnResult(false);
        }
    }

    ///api
    public void leaderboardsShow() {
        // jsLeaderboardsShowResult carries no flag. On the path that launches the screen, it is
        // sent later from onActivityResult for 65283. Every other branch sends it here.
        Utils.log("[GooglePlayGamesService leaderboardsShow]");

        checkLocalPlayerAuth((res) -> {
            if (res) {
                h<Intent> task = d_2.c(Utils.getActivity(), signInAccount).i();
                task.a(() -> {
                    Utils.log("[GooglePlayGamesService leaderboardsShow] task get intent canceled");
                    JsExport.jsLeaderboardsShowResult();
                });

                task.a((res1) -> {
                    if (res1.e()) {
                        Intent intent = res1.b();

                        if (checkIntent(intent)) {
                            Utils.getActivity().startActivityForResult(intent, 65283);
                            Utils.log("[GooglePlayGamesService leaderboardsShow] successful");
                        } else {
                            Utils.log("[GooglePlayGamesService leaderboardsShow] start intent fail");
                            JsExport.jsLeaderboardsShowResult();
                        }
                    } else {
                        Utils.log("[GooglePlayGamesService leaderboardsShow] task get intent fail");
                        JsExport.jsLeaderboardsShowResult();
                    }
                });
            } else {
                Utils.log("[GooglePlayGamesService leaderboardsShow] auth failed");
                JsExport.jsLeaderboardsShowResult();
            }
        });
    }

    /**
     * Same flow as leaderboardsShow, but leaderboardKey is passed to the client and the screen
     * returns through request code 65284.
     */
    public void leaderboardsShowSpecific(String leaderboardKey) {
        Utils.log("[GooglePlayGamesService leaderboardsShowSpecific] leaderboard:%s", leaderboardKey);

        checkLocalPlayerAuth((res) -> {
            if (res) {
                h<Intent> task = d_2.c(Utils.getActivity(), signInAccount).a(leaderboardKey);
                task.a(() -> {
                    Utils.log("[GooglePlayGamesService leaderboardsShowSpecific] leaderboard:%s task get intent canceled,", leaderboardKey);
                    JsExport.jsLeaderboardsShowSpecificResult();
                });

                task.a((res1) -> {
                    if (res1.e()) {
                        Intent intent = res1.b();

                        if (checkIntent(intent)) {
                            Utils.getActivity().startActivityForResult(intent, 65284);
                            Utils.log("[GooglePlayGamesService leaderboardsShowSpecific] leaderboard:%s successful", leaderboardKey);
                        } else {
                            Utils.log("[GooglePlayGamesService leaderboardsShowSpecific] leaderboard:%s start intent fail", leaderboardKey);
                            JsExport.jsLeaderboardsShowSpecificResult();
                        }
                    } else {
                        Utils.log("[GooglePlayGamesService leaderboardsShowSpecific] leaderboard:%s task get intent fail", leaderboardKey);
                        JsExport.jsLeaderboardsShowSpecificResult();
                    }
                });
            } else {
                Utils.log("[GooglePlayGamesService leaderboardsShowSpecific] leaderboard:%s auth failed", leaderboardKey);
                JsExport.jsLeaderboardsShowSpecificResult();
            }
        });
    }

    /**
     * jsLeaderboardsSubmitScoreResult carries no flag. It fires once on cancel, on success, on
     * failure and on auth failure alike, so JS only learns that the request finished.
     */
    public void leaderboardsSubmitScore(String leaderboard, int score) {
        Utils.log("[GooglePlayGamesService leaderboardsSubmitScore] key:%s score:%d", leaderboard, score);

        checkLocalPlayerAuth((res) -> {
            if (res) {
                // The raw task type is used because only e() and a() are read from the outcome.
                h task = d_2.c(Utils.getActivity(), signInAccount).a(leaderboard, score);

                task.a(() -> {
                    Utils.log("[GooglePlayGamesService leaderboardsSubmitScore] key:%s score:%d task canceled", leaderboard, score);
                    JsExport.jsLeaderboardsSubmitScoreResult();
                });

                task.a((res1) -> {
                    if (res1.e()) {
                        Utils.log("[GooglePlayGamesService leaderboardsSubmitScore] key:%s score:%d successfull", leaderboard, score);
                    } else {
                        b_2 exception = (b_2) res1.a();
                        if (exception != null) {
                            int code = exception.a();
                            Utils.log("[GooglePlayGamesService leaderboardsSubmitScore] key:%s score:%d task failed:%d", leaderboard, score, code);
                        }
                    }

                    // Runs after both the success and failure branches, so JS hears back once the
                    // result callback fires, whatever the outcome.
                    JsExport.jsLeaderboardsSubmitScoreResult();
                });
            } else {
                Utils.log("[GooglePlayGamesService leaderboardsSubmitScore] key:%s score:%d auth failed", leaderboard, score);
                JsExport.jsLeaderboardsSubmitScoreResult();
            }
        });
    }

    /**
     * JS always receives jsCloudLoadDataResult(key, text, ok). Every failure path sends an empty
     * string with false, so an empty saved value can only be told apart by its true flag.
     */
    public void loadGameData(String key) {
        checkLocalPlayerAuth((res) -> {
            if (!res) {
                JsExport.jsCloudLoadDataResult(key, "", false);
                return;
            }

            r client = d_2.e(Utils.getActivity(), signInAccount);
            // Opens the snapshot named by key, passing true as the second argument. saveGameData
            // opens it the same way.
            h<r.a_2> task = client.a(key, true);

            task.a(() -> {
                Utils.log("[GooglePlayGamesSerivce loadGameData] task open canceled");
                JsExport.jsCloudLoadDataResult(key, "", false);
            });

            task.a((res1) -> {
                if (!res1.e()) {
                    Utils.log("[GooglePlayGamesSerivce loadGameData] task open fail");
                    JsExport.jsCloudLoadDataResult(key, "", false);
                    return;
                }

                r.a_2 dataOrConflict = res1.b();
                if (dataOrConflict == null) {
                    Utils.log("[GooglePlayGamesSerivce saveGameDataInternal] dataOrConflict is null");
                    JsExport.jsCloudLoadDataResult(key, "", false);
                    return;
                }

                // The snapshot comes from dataOrConflict.a() and is cast to the snapshot type; a
                // null result is treated as a failure.
                com.google.android.gms.games.z.a_2 snapshot = (com.google.android.gms.games.z.a_2) dataOrConflict.a();
                if (snapshot == null) {
                    Utils.log("[GooglePlayGamesSerivce saveGameDataInternal] snapshot is null");
                    JsExport.jsCloudLoadDataResult(key, "", false);
                    return;
                }

                try {
                    byte[] data = snapshot.R().Y();
                    // new String(data) decodes with the platform default charset, and saveGameData
                    // encodes with getBytes() in that same charset. A value "hi" is stored as
                    // bytes 0x68 0x69 and read back as "hi".
                    JsExport.jsCloudLoadDataResult(key, new String(data), true);
                } catch (IOException e) {
                    e.printStackTrace();
                    JsExport.jsCloudLoadDataResult(key, "", false);
                }
            });
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        if (requestCode == 65280) {
            Utils.log("[GooglePlayGamesService onActivityResult] RC_CODE_GOOGLE_PLAY_GAMES_SERVICE_SIGN");
            // A null parse result drains the sign-in queue with false, so callers waiting on the
            // interactive screen are not left pending.
            com.google.android.gms.auth.api.signin.e_2 res = b.c.b.a.a.a.a_2.f.a(resultData);
            if (res == null) {
                Utils.log("[GooglePlayGamesService onActivityResult] RC_CODE_GOOGLE_PLAY_GAMES_SERVICE_SIGN res is null");
                authListenersOnResult(false);
                return;
            }

            Utils.log("[GooglePlayGamesService onActivityResult] RC_CODE_GOOGLE_PLAY_GAMES_SERVICE_SIGN status:" + f.a(res.k0().P0()));

            // On success the account is cached and wired to the view before the same boolean
            // releases the waiters, so their callbacks can already use signInAccount.
            if (res.b()) {
                signInAccount = res.a();
                setViewForGamesClient(signInAccount);
            }

            authListenersOnResult(res.b());
        } else if (requestCode == 65281) {
            Utils.log("[GooglePlayGamesService onActivityResult] RC_CODE_GOOGLE_PLAY_GAMES_SERVICE_SHOW_SAVED_GAME_DATA");
            JsExport.jsCloudShowSavedGameDataResult();
        } else if (requestCode == 65282) {
            Utils.log("[GooglePlayGamesService onActivityResult] RC_CODE_GOOGLE_PLAY_GAMES_SERVICE_SHOW_ACHIEVEMENTS");
            JsExport.jsAchievementsShowResult();
        } else if (requestCode == 65283) {
            Utils.log("[GooglePlayGamesService onActivityResult] RC_CODE_GOOGLE_PLAY_GAMES_SERVICE_SHOW_LEADERBOARD");
            JsExport.jsLeaderboardsShowResult();
        } else if (requestCode == 65284) {
            Utils.log("[GooglePlayGamesService onActivityResult] RC_CODE_GOOGLE_PLAY_GAMES_SERVICE_SHOW_LEADERBOARD_SPECIFIC");
            JsExport.jsLeaderboardsShowSpecificResult();
        } else if (requestCode == 65285) {
            // The recording overlay code is only logged, because startRecording has no JS
            // callback.
            Utils.log("[GooglePlayGamesService onActivityResult] RC_CODE_GOOGLE_PLAY_GAMES_SERVICE_RECORDING");
        }
    }

    @Override
    public void onCaptureOverlayStateChanged(int overlayState) {
        if (overlayState == 2) {
            Utils.log("[GooglePlayGamesService onCaptureOverlayStateChanged] CAPTURE_OVERLAY_STATE_CAPTURE_STARTED");
        } else if (overlayState == 3) {
            Utils.log("[GooglePlayGamesService onCaptureOverlayStateChanged] CAPTURE_OVERLAY_STATE_CAPTURE_STOPPED");
        } else if (overlayState == 1) {
            Utils.log("[GooglePlayGamesService onCaptureOverlayStateChanged] CAPTURE_OVERLAY_STATE_SHOWN");
        } else if (overlayState == 4) {
            Utils.log("[GooglePlayGamesService onCaptureOverlayStateChanged] CAPTURE_OVERLAY_STATE_DISMISSED");
        }
    }

    /**
     * Opens the snapshot for key, writes the bytes of data, and commits them with metadata that
     * holds key and a cover image. When the open reports a conflict, client.a(key, snapshot) runs
     * first, and the commit waits for it to end with e() true. JS receives
     * jsCloudSaveDataResult(key, ok), with true only after the commit task succeeds.
     */
    public void saveGameData(String key, String data) {
        checkLocalPlayerAuth((res) -> {
            if (!res) {
                JsExport.jsCloudSaveDataResult(key, false);
                return;
            }

            r client = d_2.e(Utils.getActivity(), signInAccount);
            h<r.a_2> task = client.a(key, true);

            task.a(() -> {
                Utils.log("[GooglePlayGamesSerivce saveGameData] task open canceled");
                JsExport.jsCloudSaveDataResult(key, false);
            });

            task.a((res1) -> {
                if (!res1.e()) {
                    Utils.log("[GooglePlayGamesSerivce saveGameData] task open fail");
                    JsExport.jsCloudSaveDataResult(key, false);
                    return;
                }

                r.a_2 dataOrConflict = res1.b();
                if (dataOrConflict == null) {
                    Utils.log("[GooglePlayGamesSerivce saveGameData] dataOrConflict is null");
                    JsExport.jsCloudSaveDataResult(key, false);
                    return;
                }

                com.google.android.gms.games.z.a_2 snapshot = (com.google.android.gms.games.z.a_2) dataOrConflict.a();
                if (snapshot == null) {
                    Utils.log("[GooglePlayGamesSerivce saveGameData] snapshot is null");
                    JsExport.jsCloudSaveDataResult(key, false);
                    return;
                }

                // cover image of the saved game
                Bitmap cover = BitmapFactory.decodeResource(Utils.getActivity().getResources(), R.drawable.saved_game_cover);

                // Metadata is built before the branch so that both commit paths use the same key
                // and cover.
                g.a_2 builder = new g.a_2();
                builder.a(key);
                builder.a(cover);
                g meta = builder.a();

                // The bytes are written before branching, so the conflict step and the plain
                // commit both operate on the snapshot that already holds the new data.
                snapshot.R().a(data.getBytes());

                // dataOrConflict.b() chooses the two-step path. There, a cancelled or failed
                // conflict step ends with false, and no commit is attempted.
                if (dataOrConflict.b()) {
                    h task1 = client.a(key, snapshot);
                    task1.a(() -> {
                        Utils.log("[GooglePlayGamesSerivce saveGameData] task resolve conflict canceled");
                        JsExport.jsCloudSaveDataResult(key, false);
                    });

                    task1.a((res2) -> {
                        if (!res2.e()) {
                            Utils.log("[GooglePlayGamesSerivce saveGameData] task resolve conflict fail");
                            JsExport.jsCloudSaveDataResult(key, false);
                            return;
                        }

                        // The commit is started only from inside the conflict step's result
                        // callback, so the two tasks never overlap.
                        h task2 = client.a(snapshot, meta);
                        task2.a(() -> {
                            Utils.log("[GooglePlayGamesSerivce saveGameData] task commit canceled");
                            JsExport.jsCloudSaveDataResult(key, false);
                        });

                        task2.a((res3) -> {
                            if (res3.e()) {
                                JsExport.jsCloudSaveDataResult(key, true);
                            } else {
                                Utils.log("[GooglePlayGamesSerivce saveGameData] task commit fail");
                                JsExport.jsCloudSaveDataResult(key, false);
                            }
                        });
                    });
                } else {
                    // Without a conflict the snapshot is committed directly, with the same
                    // callbacks as the commit in the conflict path.
                    h task2 = client.a(snapshot, meta);
                    task2.a(() -> {
                        Utils.log("[GooglePlayGamesSerivce saveGameData] task commit canceled");
                        JsExport.jsCloudSaveDataResult(key, false);
                    });

                    task2.a((res3) -> {
                        if (res3.e()) {
                            JsExport.jsCloudSaveDataResult(key, true);
                        } else {
                            Utils.log("[GooglePlayGamesSerivce saveGameData] task commit fail");
                            JsExport.jsCloudSaveDataResult(key, false);
                        }
                    });
                }
            });
        });
    }

    /**
     * Idempotent through isInited. It creates the listener queue, builds sign-in options from
     * GoogleSignInOptions.o plus d_2.e, and creates signInClient from those options.
     */
    public void setup(boolean isAutoLogin) {
        if (isInited) {
            return;
        }

        isInited = true;

        authListeners = new ArrayList<>();
        GoogleSignInOptions.a_2 builder = new GoogleSignInOptions.a_2(GoogleSignInOptions.o);
        builder.a(d_2.e);
        signInOptions = builder.a();
        signInClient = a_2.a(Utils.getActivity(), signInOptions);
        if (isAutoLogin) {
            // With a null listener nothing is queued, but a successful sign-in still fills
            // signInAccount, so later API calls can skip the sign-in step.
            localPlayerAuth(null);
        }
    }

    /**
     * The achievements screen opens with request code 65282. Its JS completion is sent from
     * onActivityResult, and every failure branch here sends it directly.
     */
    public void showAchievements() {
        checkLocalPlayerAuth((res) -> {
            if (!res) {
                JsExport.jsAchievementsShowResult();
            } else {
                h<Intent> task = d_2.a(Utils.getActivity(), signInAccount).i();
                task.a(() -> {
                    Utils.log("[GooglePlayGamesService startRecordingInternal] task get intent canceled");
                    JsExport.jsAchievementsShowResult();
                });

                task.a((res1) -> {
                    if (res1.e()) {
                        Intent intent = res1.b();
                        if (checkIntent(intent)) {
                            Utils.getActivity().startActivityForResult(intent, 65282);
                        } else {
                            Utils.log("[GooglePlayGamesService startRecordingInternal] start intent fail");
                            JsExport.jsAchievementsShowResult();
                        }
                    } else {
                        Utils.log("[GooglePlayGamesService startRecordingInternal] task get intent fail");
                        JsExport.jsAchievementsShowResult();
                    }
                });
            }
        });
    }

    /**
     * The saved-games screen opens with request code 65281, and its JS completion arrives through
     * onActivityResult in the same way.
     */
    public void showSavedGameData() {
        checkLocalPlayerAuth((res) -> {
            if (!res) {
                JsExport.jsCloudShowSavedGameDataResult();
            } else {
                r client = d_2.e(Utils.getActivity(), signInAccount);
                // title string resource, no add button, allow delete, no display limit
                h<Intent> task = client.a(Utils.getResString(R.string.saved_games_title), false, true, -1);
                task.a(() -> {
                    Utils.log("[GooglePlayGamesService showSavedGameData] task get intent canceled");
                    JsExport.jsCloudShowSavedGameDataResult();
                });

                task.a((res1) -> {
                    if (res1.e()) {
                        Intent intent = res1.b();
                        if (checkIntent(intent)) {
                            Utils.getActivity().startActivityForResult(intent, 65281);
                        } else {
                            Utils.log("[GooglePlayGamesService showSavedGameData] start intent fail");
                            JsExport.jsCloudShowSavedGameDataResult();
                        }
                    } else {
                        Utils.log("[GooglePlayGamesService showSavedGameData] task get intent fail");
                        JsExport.jsCloudShowSavedGameDataResult();
                    }
                });
            }
        });
    }

    /**
     * Chains three tasks in strict order: j() checks support, a(0) checks availability, and i()
     * fetches the overlay intent, which is launched with 65285. Each stage starts only from the
     * previous stage's result callback. No path calls back into JS; failures are only logged.
     */
    public void startRecording() {
        checkLocalPlayerAuth((res) -> {
            if (!res) {
                return;
            }

            s client = d_2.f(Utils.getActivity(), signInAccount);
            // Registers this service with the client, so overlay state numbers come back through
            // onCaptureOverlayStateChanged.
            client.a(this);

            h<Boolean> task1 = client.j();
            task1.a(() -> {
                Utils.log("[GooglePlayGamesService startRecordingInternal] task check support canceled");
            });

            task1.a((supportedRes) -> {
                if (!supportedRes.e()) {
                    Utils.log("[GooglePlayGamesService startRecordingInternal] task check support fail");
                    return;
                }

                Boolean supported = supportedRes.b();
                // A null Boolean is handled the same way as false, so a missing answer stops the
                // chain instead of throwing on unboxing.
                if (supported == null || !supported) {
                    Utils.log("[GooglePlayGamesService startRecordingInternal] not support");
                    return;
                }

                // capture mode 0: CAPTURE_MODE_FILE
                h<Boolean> task2 = client.a(0);
                task2.a(() -> {
                    Utils.log("[GooglePlayGamesService startRecordingInternal] task check available canceled type CAPTURE_MODE_FILE");
                });

                task2.a((availableRes) -> {
                    if (!availableRes.e()) {
                        Utils.log("[GooglePlayGamesService startRecordingInternal] task check available fail type CAPTURE_MODE_FILE");
                        return;
                    }

                    Boolean available = availableRes.b();
                    if (available == null || !available) {
                        Utils.log("[GooglePlayGamesService startRecordingInternal] not available CAPTURE_MODE_FILE");
                        return;
                    }

                    // Runs only when the availability answer is exactly true.
                    h<Intent> task3 = client.i();
                    task3.a(() -> {
                        Utils.log("[GooglePlayGamesService startRecordingInternal] task overlay canceled");
                    });

                    task3.a((availableRes1) -> {
                        if (!availableRes1.e()) {
                            Utils.log("[GooglePlayGamesService startRecordingInternal] task overlay fail");
                            return;
                        }

                        Intent intent = availableRes1.b();
                        if (intent != null) {
                            if (checkIntent(intent)) {
                                Utils.getActivity().startActivityForResult(intent, 65285);
                            } else {
                                Utils.log("[GooglePlayGamesService startRecordingInternal] start intent fail");
                            }
                        } else {
                            Utils.log("[GooglePlayGamesService startRecordingInternal] intent is null");
                        }
                    });
                });
            });
        });
    }

    /**
     * The unlock call is not awaited: jsAchievementsUnlockResult is sent right after it is issued,
     * and also when sign-in fails. It carries no flag, so JS cannot tell the two cases apart.
     */
    public void unlockAchievements(String key) {
        checkLocalPlayerAuth((res) -> {
            if (!res) {
                JsExport.jsAchievementsUnlockResult();
                return;
            }
            d_2.a(Utils.getActivity(), signInAccount).a(key);
            JsExport.jsAchievementsUnlockResult();
        });
    }

    /**
     * Receives one sign-in outcome. It is called directly by checkLocalPlayerAuth when an account
     * is cached, or through the queue otherwise.
     */
    interface AccountAuthListener {
        void onResult(boolean result);
    }

    /**
     * Receives the player from getAccountPlayer, which is null whenever the task was cancelled or
     * e() was false.
     */
    interface AccountPlayerListener {
        void onResult(k player);
    }
}

/*
 * Stand-in for RxPermissions (com.github.tbruyelle:rxpermissions, JitPack only) on rxjava3: asks for
 * permissions through a headless child fragment and emits one combined Permission.
 */
package libs.permissions.rx;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;

public class RxPermissions {
    private final Fragment fragment;

    public RxPermissions(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The library's own request emits a Boolean; this one emits the combined Permission its
     * requestEachCombined gives.
     */
    public Observable<Permission> request(String... permissions) {
        return Observable.create(emitter -> {
            boolean all = true;
            for (String p : permissions) {
                all &= ContextCompat.checkSelfPermission(fragment.requireContext(), p) == PackageManager.PERMISSION_GRANTED;
            }
            if (all) {
                emitter.onNext(new Permission(TextUtils.join(", ", permissions), true, false));
                emitter.onComplete();
                return;
            }
            RequestFragment request = new RequestFragment();
            request.permissions = permissions;
            request.emitter = emitter;
            fragment.getChildFragmentManager().beginTransaction().add(request, "RxPermissions").commitAllowingStateLoss();
        });
    }

    /** Headless fragment that runs one system request. */
    public static final class RequestFragment extends Fragment {
        String[] permissions;
        ObservableEmitter<Permission> emitter;
        private final ActivityResultLauncher<String[]> launcher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(), this::onResult);

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) { // recreated by the system: nothing to report to
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            launcher.launch(permissions);
        }

        private void onResult(Map<String, Boolean> result) {
            boolean granted = true;
            boolean rationale = false;
            for (String p : permissions) {
                if (!Boolean.TRUE.equals(result.get(p))) {
                    granted = false;
                    rationale |= shouldShowRequestPermissionRationale(p);
                }
            }
            emitter.onNext(new Permission(TextUtils.join(", ", permissions), granted, rationale));
            emitter.onComplete();
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}

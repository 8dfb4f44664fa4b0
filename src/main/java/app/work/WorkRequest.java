/*
 * Describes a unit of background work by id, tags and WorkSpec, and is built through Builder. The
 * builder starts with a random id, a WorkSpec naming the worker class, and that class name as a
 * tag. build() creates the request through the subclass and checks the spec, then gives the
 * builder a new id and spec so another build() yields a separate request.
 */
package app.work;

import android.os.Build;

import androidx.work.ListenableWorker;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import androidx.work.impl.model.WorkSpec;

public abstract class WorkRequest {
    private UUID id;
    private Set<String> tags;
    private WorkSpec workSpec;

    public static abstract class Builder<B extends Builder<?, ?>, W extends WorkRequest> {
        UUID id;
        WorkSpec workSpec;
        Set<String> tagSet = new HashSet<>();
        boolean a = false;
        Class<? extends ListenableWorker> workerClass;

        /**
         * The worker's class name also serves as the first tag.
         */
        Builder(Class<? extends ListenableWorker> cls) {
            this.workerClass = cls;
            UUID randomUUID = UUID.randomUUID();
            this.id = randomUUID;
            this.workSpec = new WorkSpec(randomUUID.toString(), cls.getName());
            addTag(cls.getName());
        }

        public final B addTag(String str) {
            this.tagSet.add(str);
            return getThis();
        }

        public final W build() {
            // The request is created before the checks and the id swap, so it gets the builder's
            // current id and spec; if a check throws, the builder keeps its state.
            W workRequest = createWorkRequest();
            Constraints constraints = this.workSpec.j;
            int i = Build.VERSION.SDK_INT;
            boolean hasUnsupportedConstraint = true;
            // hasUnsupportedConstraint stays true if f or g passes, or e passes on API 24 and
            // above. Otherwise it takes h() from API 23 and is false below that.
            if ((i < 24 || !constraints.e()) && !constraints.f() && !constraints.g()) {
                hasUnsupportedConstraint = i >= 23 ? constraints.h() : false;
            }
            WorkSpec workSpec = this.workSpec;
            // When the spec's q flag is set, build() throws IllegalArgumentException for an
            // unsupported constraint or a positive g value.
            if (workSpec.q) {
                if (hasUnsupportedConstraint) {
                    throw new IllegalArgumentException("Expedited jobs only support network and storage constraints");
                }
                if (workSpec.g > 0) {
                    throw new IllegalArgumentException("Expedited jobs cannot be delayed");
                }
            }
            // The builder gets a new id and a new WorkSpec made from the current one, with its a
            // field set to that id, so a later build() does not share this request's id.
            UUID randomUUID = UUID.randomUUID();
            this.id = randomUUID;
            this.workSpec = new WorkSpec(this.workSpec);
            this.workSpec.a = randomUUID.toString();
            return workRequest;
        }

        abstract W createWorkRequest();

        abstract B getThis();

        /**
         * Stores the given constraints in the spec's j field and returns the builder for chaining.
         */
        public final B e(androidx.work.Constraints value) {
            this.workSpec.j = value;
            return getThis();
        }
    }

    protected WorkRequest(UUID uuid, WorkSpec workSpec, Set<String> tags) {
        this.id = uuid;
        this.workSpec = workSpec;
        this.tags = tags;
    }

    public String getStringId() {
        return this.id.toString();
    }

    public Set<String> getTags() {
        return this.tags;
    }

    public WorkSpec getWorkSpec() {
        return this.workSpec;
    }
}

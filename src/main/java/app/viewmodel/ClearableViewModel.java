/*
 * ViewModel that owns a SparseStore, with one static IndexedLambda built with 8 shared by all
 * instances. onCleared reads the store's size and values when the model is cleared; an empty store
 * has its size set back to zero.
 */
package app.viewmodel;

import lambdas.IndexedLambda;

import support.Casts;

import androidx.lifecycle.ViewModel;

import collection.SparseStore;

public final class ClearableViewModel extends ViewModel {
    public static final IndexedLambda pool = new IndexedLambda(8);
    public final SparseStore store = new SparseStore();

    @Override
    public final void onCleared() {
        SparseStore sparseStore = this.store;
        int count = sparseStore.size;
        if (count > 0) {
            Casts.castValue(sparseStore.values[0]);
            throw null;
        }
        Object[] objArr = sparseStore.values;
        for (int index = 0; index < count; index++) {
            objArr[index] = null;
        }
        sparseStore.size = 0;
    }
}

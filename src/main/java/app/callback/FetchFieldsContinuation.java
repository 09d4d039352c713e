/*
 * Holds the suspended state of CompanyFieldsRepository.fetchFields. On resume it stores the
 * result, marks the label and calls fetchFields again with itself, so the method continues from
 * its saved state.
 */
package app.callback;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchFieldsContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final CompanyFieldsRepository repository;

    public FetchFieldsContinuation(CompanyFieldsRepository companyFieldsRepository, ContinuationImpl completion) {
        super(completion);
        this.repository = companyFieldsRepository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.repository.fetchFields(null, null, null, this);
    }
}

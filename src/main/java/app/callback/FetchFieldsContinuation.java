package app.callback;

import coroutines.ContinuationBase;

public final class FetchFieldsContinuation extends ContinuationBase {
    public Object result;
    public int label;
    public final CompanyFieldsRepository repository;

    public FetchFieldsContinuation(CompanyFieldsRepository companyFieldsRepository, ContinuationBase completion) {
        super(completion);
        this.repository = companyFieldsRepository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Sets the sign bit so that fetchFields reuses this continuation when resumed instead of
        // starting over.
        this.label |= Integer.MIN_VALUE;
        return this.repository.fetchFields(null, null, null, this);
    }
}
